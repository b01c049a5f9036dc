/*
 * Leaves an OPNsense console menu by choosing its Shell entry. The entry number is read from the
 * collected text instead of being hard-coded.
 */
package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

@EqualsAndHashCode
public final class OpnsenseMenu extends AbstractMenuDefinition {

    /**
     * The pattern needs at least one menu line with one or two leading spaces (" 1) ..."). Group 1
     * is the number before ") Shell", so "  8) Shell" sends "8". The match must end at "Enter an
     * option:" with an optional space, at end of input.
     */
    private static final Pattern REGEX = Pattern.compile(
        "(?ims)OPNSense.+?^ {1,2}+\\d+\\) .+?(\\d+)\\) Shell.+?^Enter an option: ?(?-m)$"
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
        if (!matcher.find()) {
            throw new IOException("Opnsense menu state matched, but resolver could not find exit-menu key");
        }

        String cliOption = matcher.group(1);
        cli.sendLine(cliOption);

        return true;
    }

}
