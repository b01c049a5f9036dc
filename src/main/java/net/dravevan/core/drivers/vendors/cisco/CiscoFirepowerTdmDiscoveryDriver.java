/*
 * Identifies Firepower devices of the TDM family. Phase 1 combines the prompt check, the shared
 * Fire Linux banner and a "Cisco FirePOWER" find. Phase 2 reuses the inherited "show version
 * system" model check with the same FirePOWER pattern. Matches are reported as
 * CISCO_FIREPOWER_FIRE_OS_TDM.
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

public final class CiscoFirepowerTdmDiscoveryDriver extends AbstractCiscoFirepowerDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoFirepowerTdmDiscoveryDriver.class);

    /**
     * Case-insensitive, so "Cisco Firepower" matches in any capitalisation. It is used in both
     * phases.
     */
    private static final Pattern FIREPOWER_REGEX = Pattern.compile("(?i)Cisco FirePOWER");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoFirepowerTdmSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The FirePOWER find is weighted 20 against 10 for the shared banner, the same layout the
        // ASA TD driver uses with its own pattern.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(FIREPOWER_REGEX, 20))
                .build();
    }

    /**
     * Returned to the abstract parent, which passes it as the confirming pattern of the phase 2
     * check.
     */
    @Override
    Pattern getP2CheckRegex() {
        return FIREPOWER_REGEX;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_FIREPOWER_FIRE_OS_TDM);
    }
}
