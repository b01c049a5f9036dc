package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

/**
 * Base for one device menu: a subclass supplies the regex that detects the menu and the keys that
 * leave it. Detection and resolution share that regex.
 */
public abstract class AbstractMenuDefinition {

    /**
     * Get regex used in conjunction with {@link net.dravevan.core.cli.menu.states.AbstractMenuState} for
     * {@link net.sf.expectit.Expect Expect} calls.
     * <p>
     * The regex matches the menu (and its subsequent ASCII table), usually capturing the
     * key required to exit this menu (see {@link CiscoMenu} for example).
     *
     * @return menu regex for {@link net.sf.expectit.Expect Expect}
     */
    @NonNull
    public abstract Pattern getMenuRegex();

    /**
     * Get regex used to match menu state.
     * <p>
     * If {@code matchNewlineLast} is <code>false</code>, all <code>$</code> characters are removed
     * from the menu regex, so the match is not anchored to the end of input.
     *
     * @return menu match regex for {@link net.sf.expectit.Expect Expect}
     */
    @NonNull
    public Pattern getMenuRegex(boolean matchNewlineLast) {
        if (matchNewlineLast) {
            return getMenuRegex();
        }

        // Removing every '$' means the menu may still match when more output follows it. The rest
        // of the pattern is kept as written.
        return Pattern.compile(getMenuRegex().pattern().replaceAll("\\$", ""));
    }

    /**
     * Resolve the menu by sending the required keys over {@link CliWrapper CLI}.
     *
     * @param cli reference to {@link CliWrapper}
     * @param menuData data collected from the CLI containing the menu
     * @return <code>true</code> if the sequence was sent successfully, <code>false</code> otherwise
     */
    public abstract boolean resolveMenu(@NonNull CliWrapper cli, @NonNull String menuData)
            throws IOException;

}
