/*
 * Reuses the Enterasys switch discovery and changes only the first phase and the result. Phase one
 * is a prompt check plus a search for the Extreme name, and a match is reported as the Extreme
 * vendor with the Extreme switch type.
 */
package net.dravevan.core.drivers.vendors.extreme;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.enterasys.AbstractEnterasysSwitchDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ExtremeSwitchDiscoveryDriver extends AbstractEnterasysSwitchDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeSwitchDiscoveryDriver.class);
    /**
     * Requires a space after Extreme and ignores case. "Extreme Networks" and "extreme network"
     * match, but "ExtremeXOS" does not.
     */
    private static final Pattern PHASE1_PATTERN =
            Pattern.compile("(?i)Extreme (?:Networks?)?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREME_SWITCH);
    }

}
