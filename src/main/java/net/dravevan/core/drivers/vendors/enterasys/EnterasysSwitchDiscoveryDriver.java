/*
 * Concrete Enterasys discovery driver. Phase one checks the prompt and requires the vendor banner,
 * phase two is inherited from the abstract parent, and a detected device is reported as vendor
 * ENTERASYS, type ENTERASYS_SWITCH.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class EnterasysSwitchDiscoveryDriver extends AbstractEnterasysSwitchDiscoveryDriver {

    /**
     * The "Network"/"Networks" suffix is optional, so "Enterasys" followed by one space is already
     * enough for a find to succeed.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)Enterasys (?:Networks?)?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EnterasysSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt check carries a potential of 10 and the required banner regex a value of 10.
        // Phase one fails if the banner is not found.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .promptPotential(10)
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ENTERASYS, DeviceType.ENTERASYS_SWITCH);
    }
}
