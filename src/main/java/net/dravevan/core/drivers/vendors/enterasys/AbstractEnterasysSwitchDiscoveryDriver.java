/*
 * Defines the phase-two checks shared by Enterasys discovery drivers. "show version" and "show
 * system hardware" are each sent, and their replies are matched against a regex with a value of
 * 20. phase2Configuration is final, so subclasses supply only phase one, the logger, the
 * specification and the result builder.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;

public abstract class AbstractEnterasysSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * Needs a header with Model, Serial and Versions and then a rule of at least five dashes. It
     * captures the first token of a later line that starts with A or B and a digit. The
     * mid-pattern (?s) lets the later .+? span lines.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("(?i)Model.+?Serial.+?Versions(?s).+?-{5,}.+?\\n\\h*([AB]\\d.+?)\\h");

    /**
     * Captures the chassis type text between "Chassis Type :" and "Chassis (0x…)" with one to five
     * hex digits. (?i) also accepts uppercase hex digits.
     */
    private static final Pattern PHASE2_PATTERN_2 = Pattern.compile("(?i)\\h*Chassis Type\\h*:\\h*(.+?)\\hChassis\\h?\\(0x[a-f0-9]{1,5}\\)");

    @Override
    protected final Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_PATTERN_1), 20))
                .p2check(Phase2Configuration.P2Check.match("show system hardware", Matchers.regexp(PHASE2_PATTERN_2), 20))
                .build();
    }
}
