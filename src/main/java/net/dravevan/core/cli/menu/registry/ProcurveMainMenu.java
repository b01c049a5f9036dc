/*
 * Detects a ProCurve-style main menu and leaves it by choosing item 5, which the pattern ties to
 * the command-line entry. menuData is not read.
 */
package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EqualsAndHashCode
public final class ProcurveMainMenu extends AbstractMenuDefinition {

    private static final Logger log = LoggerFactory.getLogger(ProcurveMainMenu.class);

    /**
     * The "5 ... Command Line/CLI" part and the "select menu item ... press ... enter" part must
     * each sit on one line, because dotall is switched off for them. The pattern has no '$', so
     * getMenuRegex(false) returns an equivalent pattern.
     */
    private static final Pattern REGEX = Pattern.compile(
        "(?is)" // case-insensitive, dotall
            + "Menu.+(?-s)5.+(?:Command Line|CLI)(?s)"
            + ".+(?-s)select menu item.+press.+enter"
    );

    @Override
    @NonNull
    public Pattern getMenuRegex() {
        return REGEX;
    }

    @Override
    public boolean resolveMenu(@NonNull CliWrapper cli, @NonNull String menuData)
            throws IOException {
        log.debug("Found menu, resolving it");
        // The key is fixed rather than parsed, and it goes through send, not the sendLine used by
        // the other definitions.
        cli.send("5");
        return true;
    }

}
