/*
 * Discovery driver for Aricent OS devices, built from its configurable base class's phase hooks.
 * Phase 1 checks only the prompt. Phase 2 runs show system information, matches the Product Name
 * line and also needs Aricent to appear somewhere in the same output. The family specification it
 * returns is the shared instance that AricentOsRouterSpecification builds when the class loads.
 */
package net.dravevan.core.drivers.vendors.aricent;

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

public final class AricentOsDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AricentOsDiscoveryDriver.class);

    /**
     * Case-insensitive and multiline, it allows leading spaces and an optional space after the
     * colon. The lazy group still runs to the line end because of $, so a line reading Product
     * Name : RTR-8 Plus captures RTR-8 Plus.
     */
    private static final Pattern PHASE2_MATCH = Pattern.compile("(?im)^\\h*Product Name\\h*: ?(.+?)$");
    /**
     * Case-insensitive and unanchored, so aricent anywhere in the output, even inside a longer
     * word, satisfies this extra check.
     */
    private static final Pattern PHASE2_FIND = Pattern.compile("(?i)Aricent");


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AricentOsRouterSpecification.getInstance();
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
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        // command to display device model type and software version
                        "show system information",
                        // for matching the Product Name
                        Matchers.regexp(PHASE2_MATCH),
                        // timeout
                        30,
                        // additional pattern to be found in the output
                        PHASE2_FIND))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EDGECORE, DeviceType.ARICENT_OS);
    }
}
