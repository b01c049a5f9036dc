/*
 * Discovers Cisco ASA devices in two phases. Phase 1 scores the prompt and looks for the CLI help
 * hint. Phase 2 runs "show version", extracts the hardware model and confirms the ASA product
 * name. requiresEnable is a protected hook that subclasses can override to demand enable mode for
 * phase 2, and results are tagged CISCO and CISCO_ASA.
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public class CiscoAsaDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoAsaDiscoveryDriver.class);

    /**
     * Finds a help hint such as "'?' for a list of available commands". The dots accept any quote
     * character, and the optional "a " also allows "for list of".
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile(".\\?. for a? ?list of available commands");
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Cisco Adaptive Security Appliance");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoAsaSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Group 1 ends at a comma and space or at line end, so "Hardware:   ASA5525, 8192 MB RAM"
        // yields ASA5525. Models starting with WS-...ASA or FPR...- are accepted too.
        return Phase2Configuration.builder()
                .requiresEnable(requiresEnable())
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp("[Hh]ardware:\\s+(WS-.+?ASA.+?|ASA.+?|FPR.*-.+?)(?m)(?:,\\h|$)"), 30, PHASE2_REGEX))
                .build();
    }

    /**
     * Returns false here, so phase 2 runs without requiring enable mode.
     */
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.CISCO, DeviceType.CISCO_ASA);
    }
}
