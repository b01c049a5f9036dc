/*
 * Recognises a menu whose exit entry reads "Exit menu", "Quit menu" or "Return from menu", and
 * leaves it by sending the single key character shown beside that entry. The same compiled pattern
 * acts as the state matcher and as the parser that pulls out the key, so any change to group 1
 * also changes what is sent.
 */
package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EqualsAndHashCode
public final class CiscoMenu extends AbstractMenuDefinition {

    private static final Logger log = LoggerFactory.getLogger(CiscoMenu.class);

    /**
     * Group 1 is the one word character on the exit line, so a line "  q  Exit menu" yields "q".
     * Dotall then lazily consumes the rest of the menu up to a colon, with at most one space after
     * it, at the very end of input.
     */
    private static final Pattern REGEX = Pattern.compile(
        "(?im)^\\h*(\\w)\\h*(?:Exit|Quit|Return from)[\\-\\h]menu\\h*$(?s).+?:\\h?(?-m)$"
    );

    @Override
    @NonNull
    public Pattern getMenuRegex() {
        return REGEX;
    }

    @Override
    public boolean resolveMenu(@NonNull CliWrapper cli, @NonNull String menuData)
            throws IOException {

        Matcher matcher = REGEX.matcher(menuData);
        // find() accepts text before the menu; when the key cannot be located, an IOException is
        // thrown instead of returning false.
        if (!matcher.find()) {
            throw new IOException("Cisco menu state matched, but resolver could not find exit-menu key");
        }

        String charToExitMenu = matcher.group(1);
        log.trace("Resolving Cisco menu, sending '{}'", charToExitMenu);

        cli.sendLine(charToExitMenu);
        return true;
    }
}
