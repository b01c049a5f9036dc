/*
 * Identifies Draytek Vigor routers. A phase 1 prompt check weighted 10 is followed by a phase 2
 * check that runs "sys version" and needs a match of PHASE2_PATTERN, weighted 20. A match is
 * reported as vendor DRAYTEK, type DRAYTEK_VIGOR.
 */
package net.dravevan.core.drivers.vendors.draytek;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * All models of Draytek Vigor
 */
public final class DraytekVigorDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DraytekVigorDiscoveryDriver.class);

    /**
     * The pattern is case-insensitive. One or more colons or spaces must follow "router model".
     * Group 1 then takes "vigor" plus at least one character, lazily, up to the first line end or
     * horizontal whitespace. Multiline mode is switched on only around "$", so it matches before a
     * line break. For example, "Router Model: Vigor2927 Version" gives "Vigor2927".
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?i)router model[: ]+(vigor.+?)(?:(?m)$(?-m)|\\h+)");


    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DraytekVigorSpecification.getInstance();
    }


    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }


    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("sys version", Matchers.regexp(PHASE2_PATTERN), 20))
                .build();
    }


    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DRAYTEK, DeviceType.DRAYTEK_VIGOR);
    }

}
