/*
 * Builds the matchers that recognize a Microsens command echo in device output, one per sent
 * command, through a single shared factory instance. A command containing a full stop is split
 * into parts, and each part's characters become a loose regex that tolerates up to twenty extra
 * characters after most letters. The first line of the output, with whitespace removed, is
 * searched with that regex. Commands without a full stop never match, and neither does output
 * without one.
 */
package net.dravevan.core.drivers.vendors.microsens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

import org.springframework.util.StringUtils;

final class MicrosensCommandEchoMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final MicrosensCommandEchoMatcherFactory instance = new MicrosensCommandEchoMatcherFactory();
    private final String splitChar = ".";
    /**
     * Escaped form of the full stop, so String.split treats it literally rather than as "any
     * character".
     */
    private final String splitAt = "\\" + splitChar;

    private MicrosensCommandEchoMatcherFactory() {
    }

    /**
     * The prompt regex is ignored; only the command shapes the matcher.
     */
    @Override
    protected Matcher<Result> buildMatcher(final String command, final String promptRegex) {
        return new MicrosensCommandEchoMatcher(command);
    }

    public static MicrosensCommandEchoMatcherFactory getInstance() {
        return instance;
    }

    final class MicrosensCommandEchoMatcher implements Matcher<Result> {

        ArrayList<String> cmdCommandParts = new ArrayList<>();
        String anyCharRegex = ".{0,20}";

        public MicrosensCommandEchoMatcher(String command) {
            // if there is no full stop in the command, then the commands should be match without regex elements
            if (command.contains(splitChar)) {
                // commands like 'LOG.ENA 7'
                cmdCommandParts.addAll(
                        Arrays.stream(command.split(splitAt)).collect(Collectors.toList()));
            } else {
                // Null marks a command with no full stop; getMatch checks for it and fails at
                // once.
                cmdCommandParts = null;
            }
        }

        @Override
        public Result matches(String input, boolean isEof) {

            MatchResult result = getMatch(input);

            // On success the matched text handed back is the untrimmed first line of the input,
            // not the whitespace-free copy used for matching.
            return result.isSuccessful ? SimpleResult.success(input, "", result.match) :
                    SimpleResult.failure(input, false);
        }

        private MatchResult getMatch(String input) {
            // if command is simple, with no dot inside, do not match it at all
            if (cmdCommandParts == null || !input.contains(".")) {
                                     return new MatchResult(false, null);
                                                         }

            // test to see if the input with removed newline matches the command walking through regex
            // trim the input from any characters after a newline, methods need an oneline output
            java.util.regex.Matcher matcher = MatcherConstants.NEWLINE_REGEX.matcher(input);

            // Only the text before the first newline match is examined.
            if (matcher.find()) {
                input = input.substring(0, matcher.start());
            }

            String originalInput = input;

            // Whitespace is removed from both the input and each command part, so "LOG.ENA 7"
            // still matches an echo printed with different spacing.
            input = StringUtils.trimAllWhitespace(input);

            StringBuilder echoCommandRegex = new StringBuilder();

            // The parts are joined with no separator, so the full stop itself is not required in
            // the echo. Example: "LOG.ENA 7" yields
            // L.{0,20}O.{0,20}G.{0,20}E.{0,20}N.{0,20}A7.{0,20}. A gap is added after a character
            // that is last in its part or is followed by an uppercase character, and 'A' gets none
            // because '7' follows it.
            for (String cmdCommandPart : cmdCommandParts) {

                char[] charArray = StringUtils.trimAllWhitespace(cmdCommandPart).toCharArray();

                for (int i = 0; i < charArray.length; i++) {
                    char c = charArray[i];

                    if ((i+1 < charArray.length) && !isCharUppercase(charArray[i+1])) {
                        echoCommandRegex.append(c);
                    } else {
                        echoCommandRegex.append(c).append(anyCharRegex);
                    }
                }
            }

            // Command characters are placed in the pattern as they are, so a character with regex
            // meaning keeps that meaning; find() lets the echo sit anywhere in the line.
            java.util.regex.Matcher m = Pattern.compile(echoCommandRegex.toString()).matcher(input);

            if (m.find()) {
                return new MatchResult(true, originalInput);
            }

            return new MatchResult(false, null);
        }

        private boolean isCharUppercase(char c) {
            return Character.isUpperCase(c);
        }
    }
}
