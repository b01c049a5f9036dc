/*
 * Identifies ASA software on Firepower devices. Phase 1 adds a find for "Cisco ASA" to the shared
 * Fire Linux banner check, and getP2CheckRegex returns the same pattern for the inherited phase 2
 * model check. Matches are reported as CISCO_ASA_FIREPOWER_TD.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class CiscoAsaTdDiscoveryDriver extends AbstractCiscoFirepowerDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoAsaTdDiscoveryDriver.class);

    /**
     * Case-insensitive, and used both as a phase 1 find and as the phase 2 confirming pattern.
     */
    private static final Pattern ASATD_REGEX = Pattern.compile("(?i)Cisco ASA");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoAsaTdSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // Each optionalRegex adds a find over the phase 1 text. The ASA pattern carries 20 against
        // 10 for the shared banner.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(ASATD_REGEX, 20))
                .build();
    }

    @Override
    Pattern getP2CheckRegex() {
        return ASATD_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_ASA_FIREPOWER_TD);
    }
}
