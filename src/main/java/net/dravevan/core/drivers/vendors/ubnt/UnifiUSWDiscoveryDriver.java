/*
 * Detects UniFi USW switches in two scored phases that the inherited configurable discovery driver
 * runs. Phase one scores the prompt, the welcome banner and the version part of the prompt. Phase
 * two runs up to three shell commands and reads the switch model from their output. A device that
 * passes is reported as a Ubiquiti UniFi switch.
 */
package net.dravevan.core.drivers.vendors.ubnt;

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

public final class UnifiUSWDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UnifiUSWDiscoveryDriver.class);

    /**
     * Case-sensitive and has no capture group; it only confirms that the banner is present.
     */
    static final Pattern PHASE1_REGEX = Pattern.compile("Welcome to UniFi USW.+?!");

    /**
     * Built without capture groups, so the version regex taken from it adds no groups to the
     * pattern.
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
        // Both regex checks are optional, so a prompt alone can score. The best phase-one score is
        // 20 + 30 + 30 = 80.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PROMPT_REGEX_SUBSET_VERSION, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Each regex captures the model starting at "USW" and drops an optional "UniFi " in front.
        // For example, "board.name=USW-24-POE" yields "USW-24-POE". The lazy match stops at
        // whitespace, a comma or the end of the line.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("cat /etc/board.info | grep -i 'board.name'",
                        Matchers.regexp("(?im)board.name\\h*[=:]\\h*(?:UniFi )?(USW.+?)(?:\\h|,|$)"),
                        30))
                .p2check(Phase2Configuration.P2Check.match("mca-status | grep -i 'platform'",
                        Matchers.regexp("(?i)\"?platform\"?[=:] ?\"?(?:UniFi )?(USW.+?)\"?(?:,.*|(?m)$(?-m))"),
                        30))
                .p2check(Phase2Configuration.P2Check.match("info | grep -i 'model'",
                        Matchers.regexp("(?im)model\\h*[:=]\\h*(?:UniFi )?(USW.+?)(?:\\h|,|$)"),
                        30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // Vendor and type are fixed; only the model comes from the command output.
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_UNIFI_SWITCH);
    }

}
