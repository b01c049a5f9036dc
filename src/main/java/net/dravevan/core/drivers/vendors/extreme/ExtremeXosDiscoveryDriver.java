/*
 * Scores a session as ExtremeXOS in two phases. Phase 1 checks the prompt and looks for the
 * literal 'ExtremeXOS'. Phase 2 runs 'show switch' without enable mode and captures the system
 * type. The captured value is reported as vendor EXTREME with the fixed type EXTREME_XOS.
 */
package net.dravevan.core.drivers.vendors.extreme;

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

public final class ExtremeXosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeXosDiscoveryDriver.class);

    /**
     * A case-sensitive literal, so 'extremexos' or 'Extreme XOS' would not match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("ExtremeXOS");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeXosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    /**
     * Reads the platform name from the "System Type" line of 'show switch'.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {

        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show switch", Matchers.regexp("System Type: +(.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_XOS);
    }
}
