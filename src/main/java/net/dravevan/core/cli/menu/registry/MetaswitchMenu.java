/*
 * Handles a numbered menu that has a "Select/Verify Command" heading by picking its CLI or OK
 * entry twice. The first choice comes from the collected text, and the second from a follow-up
 * screen read from the CLI with the same pattern.
 */
package net.dravevan.core.cli.menu.registry;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.menu.CliWrapper;

@EqualsAndHashCode
public final class MetaswitchMenu extends AbstractMenuDefinition {

    private static final String NEW_LINE = "(?:\\r\\n|\\r|\\n)";

    /**
     * Group 1 is the number of the last numbered line reading "CLI Command Line Interface" or "OK
     * Execute this command". An optional asterisk may sit before that text, so " 3 *OK Execute
     * this command" captures "3". Earlier numbered items are skipped lazily, and the match must
     * end with ':' or '*' plus an optional space at end of input.
     */
    private static final Pattern REGEX = Pattern.compile(
        "(?im)" // case-insensitive, multiline
        + "^.*?(?:select|verify).+?command.*?" + NEW_LINE // "Welcome to... Select Command:" and/or "Verify Command:"
        + "(?:.*" + NEW_LINE + ")?" // optional line after the command selection/verification
        + "(?:^\\h*\\d+\\h.*?" + NEW_LINE + ")*?" // lazy match lines with numbered menu items
        + "^\\h*(\\d+)\\h+\\*?(?:CLI\\h*Command Line Interface|OK\\h*Execute this command)" // CLI / OK option line
        +   "(?s)" // dotall
        +   ".+[:*]\\h?" // consume
        + "(?-m)$"
    );

    @Override
    @NonNull
    public Pattern getMenuRegex() {
        return REGEX;
    }

    @Override
    public boolean resolveMenu(@NonNull CliWrapper cli, @NonNull String menuData) throws IOException {
        Matcher matcher = REGEX.matcher(menuData);
        if (!matcher.find()) {
            throw new IOException("Metaswitch menu state matched, but resolver could not find exit-menu key");
        }

        String cliOption = matcher.group(1);
        // The first choice opens a verify screen that the same pattern also matches.
        cli.sendLine(cliOption);

        // This waits on the CLI for a second match. Group 1 is taken from this new result rather
        // than from menuData, because the option number on the verify screen can differ from the
        // first one.
        Result confirmationResult = cli.expect(Matchers.regexp(REGEX));
        cliOption = confirmationResult.group(1);

        cli.sendLine(cliOption);

        return true;
    }

}
