/*
 * Identifies Dell OS10 devices using the same banner regex in both phases. Phase 1 may search for
 * it in the initial output. Phase 2 runs "show version" in enable mode and captures the System
 * Type value as the model. The result has a fixed Dell vendor and OS10 type.
 */
package net.dravevan.core.drivers.vendors.dell;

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

public final class DellOs10DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DellOs10DiscoveryDriver.class);

    /**
     * Case-insensitive. Dell, then EMC or SmartFabric, then OS10 must appear in that order on one
     * line, because . does not cross newlines.
     */
    private static final Pattern IDENTIFICATION_REGEX = Pattern
            .compile("(?i)Dell.+(?:EMC|SmartFabric).+OS10");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellOs10Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(IDENTIFICATION_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The model capture takes everything after the colon and at least one space or tab, so
        // "System Type : X1" gives "X1". A colon with no following space fails the match.
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?i)System Type\\h*:\\h+(.+)"), 30,
                        IDENTIFICATION_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_OS10);
    }

}
