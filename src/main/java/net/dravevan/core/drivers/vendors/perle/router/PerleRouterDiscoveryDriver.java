/*
 * Recognises Perle IRG routers during discovery. Phase 1 checks the prompt, and phase 2 sends show
 * version and requires a "Perle IRG" model line. Every match is reported with the fixed Perle
 * vendor and the PERLE_ROUTER type. Prompts and pagination come from the router specification that
 * the backup driver also uses.
 */
package net.dravevan.core.drivers.vendors.perle.router;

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

public final class PerleRouterDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private final static Logger log = LoggerFactory.getLogger(PerleRouterDiscoveryDriver.class);

    /**
     * (?im) makes ^ match at any line start, then (?-m) turns multiline off for the rest. The
     * group takes IRG, three to five digits and any word characters, so "Perle IRG5541+ LTE"
     * captures "IRG5541" and stops at the "+".
     */
    private final static Pattern MODEL_REGEX = Pattern.compile("(?im)^(?-m)Perle\\h+(IRG\\d{3,5}\\w*)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PerleRouterSpecification.getInstance();
    }

    /*
     * Phase1 configuration settings for Perle Router devices
     */
    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    /*
     * Phase2 configuration settings for Perle Router devices
     */
    @Override
    protected Phase2Configuration phase2Configuration() {

        // Only one check is set up, with no extra find pattern and no enable request.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "show version",
                        Matchers.regexp(MODEL_REGEX),
                        40
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.PERLE, DeviceType.PERLE_ROUTER);
    }
}
