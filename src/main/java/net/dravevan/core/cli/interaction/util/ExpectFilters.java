package net.dravevan.core.cli.interaction.util;

import java.util.regex.Pattern;

import net.sf.expectit.filter.Filter;
import net.sf.expectit.filter.Filters;
import net.dravevan.core.cli.constants.CliConstants;

/**
 * Input filters applied to device output before any matcher sees it.
 */
public final class ExpectFilters {

    /**
     * Non-printable characters except TAB, LF, CR, BEL and ESC: bell detection matches on BEL, and
     * the MikroTik terminal setup detection on ESC Z / ESC [6n.
     */
    private static final Pattern NON_PRINTABLE_EXCEPT_BEL_AND_ESC = Pattern.compile("[\\x00-\\x06\\x08\\x0B\\x0C\\x0E-\\x1A\\x1C-\\x1F]");

    /**
     * Removes VT100 escape sequences, keeping ESC Z and ESC [6n.
     */
    public static Filter removeVt100Sequences() {
        return Filters.replaceInString(CliConstants.VT100_CONTROL_CHARACTER, "");
    }

    public static Filter removeNonPrintable() {
        return Filters.replaceInString(NON_PRINTABLE_EXCEPT_BEL_AND_ESC, "");
    }

    private ExpectFilters() {
    }
}
