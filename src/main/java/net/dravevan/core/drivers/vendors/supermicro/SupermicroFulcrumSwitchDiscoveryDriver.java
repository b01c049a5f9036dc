/*
 * Recognises a Supermicro switch with a Fulcrum chip for the shared discovery driver. Phase 1
 * scores the prompt, an optional last-login line and an ONS status line. Phase 2 runs show version
 * and show system in enable mode. Each check both matches a chip id of the form fm followed by
 * digits and finds a second pattern in the same output.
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

public final class SupermicroFulcrumSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(SupermicroFulcrumSwitchDiscoveryDriver.class);

    static final Pattern LAST_LOGIN_PATTERN = Pattern.compile("(?i)Last login: .+? from");
    /**
     * Requires a line starting "Checking ONS status" followed by at least one dot, in any case.
     */
    static final Pattern ONS_PATTERN = Pattern.compile("(?im)^Checking ONS status\\.+");
    /**
     * The dots between "Ethernet Switch Type" and "Fulcrum Switch" are one or more literal
     * periods, with exactly one space on each side.
     */
    static final Pattern FULCRUM_PATTERN = Pattern.compile("(?im)^Ethernet Switch Type \\.+ Fulcrum Switch");
    /**
     * Lazy wildcards let any text sit between "Intel ONS" and "ONS CLI" on the same line.
     */
    static final Pattern ONS_CLI_PATTERN = Pattern.compile("(?im)^Intel ONS .*? ONS CLI");

    /**
     * For "Platform X version Board Y (fm6000)", the lazy parts stop at the first parenthesised fm
     * id, and group 1 is "fm6000".
     */
    static final String SHOW_VERSION_REGEX = "(?im)^Platform .+? version Board.*?\\((fm\\d+)\\)";
    /**
     * For "Chip Subtype ....... fm6000", group 1 is "fm6000". One or more dots is required, with
     * single spaces around them.
     */
    static final String SHOW_SYSTEM_REGEX = "(?im)^Chip Subtype \\.+ (fm\\d+)";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SupermicroFulcrumSwitchSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The last-login line carries 10 and the ONS status line carries 20. Both are optional
        // finds on top of the prompt check.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(LAST_LOGIN_PATTERN, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(ONS_PATTERN, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // matchAndFind pairs each chip-id match with a find of a second pattern in the same
        // command output. Show version must also name the ONS CLI, and show system must state the
        // Fulcrum switch type. Each check carries 30.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version", Matchers.regexp(SHOW_VERSION_REGEX), 30, ONS_CLI_PATTERN))
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp(SHOW_SYSTEM_REGEX), 30, FULCRUM_PATTERN))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.SUPERMICRO, DeviceType.SUPERMICRO_FULCRUM);
    }

}
