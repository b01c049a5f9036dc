/*
 * Shared discovery checks for SR Linux, where subclasses decide only whether enable mode comes
 * before the second phase. Phase 1 looks at the prompt and at two optional banner texts, and the
 * welcome banner gets the larger number (20 against 10). Phase 2 runs "show version", waits for a
 * "Chassis Type" line, and then searches the output for "SR Linux".
 */
package net.dravevan.core.drivers.vendors.nokia;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractNokiaSrLinuxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractNokiaSrLinuxDiscoveryDriver.class);

    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("(?i)Last login: .+? from .+");
    private static final Pattern PHASE1_PATTERN_2 = Pattern.compile("(?i)Welcome to the srlinux CLI");

    private static final String PHASE2_COMMAND = "show version";
    /**
     * Multiline and case-insensitive, with horizontal spaces allowed around the colon; it captures
     * the rest of the line, so "  Chassis Type : abc-1" yields group "abc-1".
     */
    private static final Pattern PHASE2_MATCH = Pattern.compile("(?im)^\\h*Chassis Type\\h*:\\h*(.+)$");
    /**
     * Case-insensitive, so "sr linux" in the output also counts.
     */
    private static final Pattern PHASE2_FIND = Pattern.compile("(?i)SR Linux");

    protected abstract boolean requiresEnable();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_2, 20))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(requiresEnable())
                .p2check(Phase2Configuration.P2Check.matchAndFind(
                        PHASE2_COMMAND,
                        Matchers.regexp(PHASE2_MATCH),
                        30,
                        PHASE2_FIND
                ))
                .build();
    }
}
