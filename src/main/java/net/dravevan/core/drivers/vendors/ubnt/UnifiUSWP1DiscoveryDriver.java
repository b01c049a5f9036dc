/*
 * Detects UniFi USW switches from the initial login text alone, with no command sent to the
 * device. A match needs both the prompt and the welcome banner, and the version part of the prompt
 * adds to the score. The result is a Ubiquiti UniFi switch.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.util.regex.Pattern;

import net.dravevan.core.drivers.cli.AbstractConfigurableCliP1DiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class UnifiUSWP1DiscoveryDriver extends AbstractConfigurableCliP1DiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UnifiUSWP1DiscoveryDriver.class);

    /**
     * Unlike the banner pattern in UnifiUSWDiscoveryDriver, "UniFi " is optional here, and group 1
     * captures the model. For example, "Welcome to UniFi USW-Flex!" yields "USW-Flex".
     */
    static final Pattern PHASE1_REGEX = Pattern.compile("Welcome to (?:UniFi )?(USW.+?)!");

    /**
     * Built without capture groups, so the version regex taken from it adds no groups of its own.
     */
    private static final UbntUnifiPromptBuilder BUILDER = new UbntUnifiPromptBuilder().withCaptureGroups(false);
    // matches only the version part of the prompt
    private static final Pattern PROMPT_REGEX_SUBSET_VERSION = Pattern.compile(BUILDER.getVersionRegex());

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UnifiUSWSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The banner is required, so a prompt alone cannot qualify. The best score is 20 + 30 + 30
        // = 80.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .requiredRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PROMPT_REGEX_SUBSET_VERSION, 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed values.
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_UNIFI_SWITCH);
    }

}
