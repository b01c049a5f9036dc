/*
 * Identifies the Campus/DC switch family with seven Phase 2 checks spread over three enable-mode
 * commands, each extracting a model string with its own regex. Five checks parse "show version"
 * and pass the inherited PHASE2_REGEX, one parses "show info" and passes the literal OID pattern,
 * and the last parses the "!"-prefixed description line of "show running-config". Matches are
 * reported as the Fiberstore Switch 1 device type. The backup driver for this family uses the same
 * specification.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for Fiberstore Campus/DC Switch devices.
 *
 */
@Slf4j
public final class FiberstoreSwitch1DiscoveryDriver extends AbstractFiberstoreSwitchDiscoveryDriver {

    /**
     * Discovery command issued to Fiberstore Campus/DC Switch devices.
     */
    private static final String DISCOVERY_COMMAND_1 = "show version";
    /**
     * Used only by the "show info" check, whose model line is paired with OID_PATTERN rather than
     * PHASE2_REGEX.
     */
    private static final String DISCOVERY_COMMAND_2 = "show info";
    /**
     * Used only by the final check, which looks for a commented "! System Description" line naming
     * the model before "Switch".
     */
    private static final String DISCOVERY_COMMAND_3 = "show running-config";

    /**
     * Model name line regex, first pattern.
     */
    private static final Pattern P2_SHOW_VERSION_REGEX_1 = Pattern.compile("(?im)^(?-m)(?:FSOS|Fiberstore).*, (.+?),");

    /**
     * Model name line regex, second pattern.
     */
    private static final Pattern P2_SHOW_VERSION_REGEX_2 = Pattern.compile("(?im)^(?-m)System Description\\h*:\\h*FS (?:Campus|Data[ \\-_]Center)? ?Switch\\h*(?:PoE )?\\(?([SN]\\d+.+?)(?:,?\\h|\\))");

    /**
     * Model name line regex, third pattern.
     */
    private static final Pattern P2_SHOW_VERSION_REGEX_3 = Pattern.compile("(?im)^(?m)\\h*System description\\h*:\\h*FS.+Switch\\((.+)\\)");

    /**
     * Model name line regex, fourth pattern.
     */
    private static final Pattern P2_SHOW_VERSION_REGEX_4 = Pattern.compile("(?im)^(?-m)\\h*Firmware Version\\h*:\\h?(.+?)\\hFSOS");

    /**
     * Model name line regex, fifth pattern.
     */
    private static final Pattern P2_SHOW_VERSION_REGEX_5 = Pattern.compile("(?m)^\\h*(.+?)[\\h,](?:[Dd]evice|$| ?[Cc]ompiled)(?-m)");

    /**
     * Model name line regex, sixth pattern.
     */
    private static final Pattern P2_SHOW_INFO_REGEX = Pattern.compile("(?im)^(?-m)Model Name\\h*:\\h?(.+)");

    /**
     * Model name line regex, last pattern.
     */
    private static final Pattern PHASE2_RUNNING_CONFIG_REGEX = Pattern.compile("(?im)^(?-m)!\\h?System Description\\h?:\\h?KT[\\h_-]NOS\\h(.+?)\\hSwitch");

    /**
     * Used to match the device OID.
     */
    private static final Pattern OID_PATTERN = Pattern.compile(Pattern.quote("1.3.6.1.4.1.52642"));

    /**
     * Returns this class's Lombok-generated logger, so messages carry this class's name rather
     * than the abstract base's.
     */
    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch1Specification.getInstance();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The fifth show-version regex is the loosest: it takes the shortest leading text of a
        // line that is followed by a space or comma and then "Device", the line end or "compiled",
        // so "S123 Device" gives "S123". Given "System Description: FS Campus Switch PoE
        // (S123-ABC)", the second regex skips the optional "PoE " and the parenthesis and captures
        // "S123-ABC". The running-config check passes an extra 1 and no second pattern.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, Matchers.regexp(P2_SHOW_VERSION_REGEX_1), 30, PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, Matchers.regexp(P2_SHOW_VERSION_REGEX_2), 30, PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, Matchers.regexp(P2_SHOW_VERSION_REGEX_3), 30, PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, Matchers.regexp(P2_SHOW_VERSION_REGEX_4), 30, PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_1, Matchers.regexp(P2_SHOW_VERSION_REGEX_5), 30, PHASE2_REGEX))
                .p2check(Phase2Configuration.P2Check.matchAndFind(DISCOVERY_COMMAND_2, Matchers.regexp(P2_SHOW_INFO_REGEX), 30, OID_PATTERN))
                .p2check(Phase2Configuration.P2Check.match(DISCOVERY_COMMAND_3, 1, Matchers.regexp(PHASE2_RUNNING_CONFIG_REGEX),20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIBERSTORE, DeviceType.FIBERSTORE_SWITCH_1);
    }
}
