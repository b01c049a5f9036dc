/*
 * Recognises a Supermicro blade switch for the shared discovery driver. Phase 1 looks for the
 * Supermicro switch title in the login text. Phase 2 runs show version and show system information
 * in enable mode and requires each output to carry a blade name. The show version regex is
 * assembled from small helpers that wrap header words in non-capturing groups, so the blade name
 * remains capture group 1 in both phase-2 patterns.
 */
package net.dravevan.core.drivers.vendors.supermicro;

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

public final class SupermicroBladeSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(SupermicroBladeSwitchDiscoveryDriver.class);

    /**
     * Allows leading horizontal space and an optional "Intelligent". Both "Supermicro Switch" and
     * "  SUPERMICRO Intelligent Switch" at a line start match.
     */
    static final String TITLE_PATTERN = "(?im)^\\h*Supermicro (?:Intelligent )?Switch";
    /**
     * Captures from an SBM-, MBM- or SSE- prefix up to, but not including, the first whitespace
     * character. That whitespace must be present, so a name at the very end of the output without
     * any trailing whitespace does not match.
     */
    static final String BLADE_NAME_PATTERN = "((?:SBM|MBM|SSE)-.+?)\\s";
    /**
     * For "Hardware Part Number : SBM-ABC\n", the spaces around the colon are optional, and group
     * 1 is "SBM-ABC".
     */
    static final String SHOW_SYSTEM_PATTERN = "(?im)^Hardware Part Number\\h*:\\h*" + BLADE_NAME_PATTERN;

    static String getShowVersionPattern() {
        // The result spans a header row and the row below it. For "Switch ID  Hardware Version
        // Firmware Version  \n1  SBM-ABC x", the optional and required words consume the header.
        // \s* crosses the newline, \w+ takes "1", and group 1 is "SBM-ABC". Each header word needs
        // horizontal space after it.
        return "(?im)^\\h*"
                + optional("Switch")
                + spaceSeparated("ID")
                + spaceSeparated("Hardware Version")
                + spaceSeparated("Firmware")
                + optional("Version")
                + optional("OS")
                + optional("Boot Loader")
                + "\\s*"
                + spaceSeparated("\\w+")
                + BLADE_NAME_PATTERN;
    }

    private static String spaceSeparated(String exp) {
        // Appends one or more horizontal whitespace characters, which makes the word mandatory.
        return exp + "\\h+";
    }

    private static String optional(String exp) {
        // The non-capturing group keeps the word optional without adding a capture group, so group
        // 1 stays the blade name.
        return "(?:" + exp + "\\h+)?";
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SupermicroBladeSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(Pattern.compile(TITLE_PATTERN), 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Both checks are marked as needing enable mode and carry the value 30. Each uses the
        // expectit regexp matcher.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(getShowVersionPattern()), 30))
                .p2check(Phase2Configuration.P2Check.match("show system information", Matchers.regexp(SHOW_SYSTEM_PATTERN), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SUPERMICRO, DeviceType.SUPERMICRO_BLADE);
    }

}
