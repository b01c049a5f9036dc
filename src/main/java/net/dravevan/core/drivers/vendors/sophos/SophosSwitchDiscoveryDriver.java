/*
 * Identifies Sophos switches. Phase 1 checks the prompt and searches the login text for "Sophos".
 * Phase 2 enters enable mode, sends "show system model information" and captures a model name that
 * starts with "CS". Success is reported as vendor SOPHOS and type SOPHOS_SWITCH.
 */
package net.dravevan.core.drivers.vendors.sophos;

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

public final class SophosSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(SophosSwitchDiscoveryDriver.class);
    /**
     * Case-insensitive and unanchored, so any "sophos" in the searched text counts, including the
     * UTM product line.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)Sophos");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SophosSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The prompt check is combined with a search for PHASE1_PATTERN.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Enable mode is requested before the command. The pattern is case-insensitive and
        // line-anchored and allows whitespace around the colon. For example, "Switch model name :
        // CS110-24" captures "CS110-24". A model not starting with "CS" (or "cs", given the flag)
        // fails phase 2.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match(
                        "show system model information",
                        Matchers.regexp("(?im)^Switch model name\\h*:\\h*(CS.+?)$"),
                        20)
                ).build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor SOPHOS is shared with the UTM driver; the type tells the two apart.
        return new SimpleResultBuilder(DeviceVendor.SOPHOS, DeviceType.SOPHOS_SWITCH);
    }
}
