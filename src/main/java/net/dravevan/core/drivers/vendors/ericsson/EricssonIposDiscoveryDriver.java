/*
 * Discovery driver for Ericsson IPOS. Phase one checks only the prompt, with a potential of 20.
 * Phase two sends "show version" and requires a line starting with "Ericsson IPOS", then sends
 * "show chassis" and matches the "Current platform is …" line with a value of 20. A hit is
 * reported as vendor ERICSSON, type ERICSSON_IPOS, using the shared IPOS specification.
 */
package net.dravevan.core.drivers.vendors.ericsson;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class EricssonIposDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * (?im) lets the banner start any line, in any letter case.
     */
    private static final Pattern PHASE2_FIND_REGEX = Pattern.compile("(?im)^Ericsson IPOS");
    /**
     * The lazy capture stops at the line end, since $ is multiline. For example, "Current platform
     * is SSR 8010" captures "SSR 8010".
     */
    private static final Pattern PHASE2_MATCH_REGEX = Pattern.compile("(?im)^Current platform is (.+?)$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EricssonIposSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The find check takes no value argument, unlike the match check that follows it.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.find("show version", PHASE2_FIND_REGEX))
                .p2check(Phase2Configuration.P2Check.match("show chassis", Matchers.regexp(PHASE2_MATCH_REGEX), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ERICSSON, DeviceType.ERICSSON_IPOS);
    }
}
