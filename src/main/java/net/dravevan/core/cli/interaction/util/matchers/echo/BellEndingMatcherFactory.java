/*
 * Serves one shared factory whose matcher accepts a command echo ending in a BELL_ENDING_REGEX
 * match when the text before that match is a prefix of the sent command. The factory ignores the
 * prompt regex, and from in the base class wraps each matcher so it consumes no input. A success
 * reports an empty before part and the echoed line as the match.
 */
package net.dravevan.core.cli.interaction.util.matchers.echo;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

public final class BellEndingMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final BellEndingMatcherFactory instance = new BellEndingMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(final String command, final String promptRegex) {
        return new BellEndingMatcher(command);
    }

    private BellEndingMatcherFactory() {
    }

    public static BellEndingMatcherFactory getInstance() {
        return instance;
    }

    static final class BellEndingMatcher implements Matcher<Result> {

        private final String sentCommand;

        public BellEndingMatcher(String command) {
            sentCommand = command;
        }

        @Override
        public Result matches(String input, boolean isEof) {
            MatchResult result = getMatch(input);
            return result.isSuccessful
                    ? SimpleResult.success(input, "", result.match)
                    : SimpleResult.failure(input, false);
        }

        @Override
        public String toString() {
            return "BellEndingMatcher {'" + sentCommand + "'}";
        }

        private MatchResult getMatch(String input) {
            // strip off any other prompt to avoid interference
            java.util.regex.Matcher matcher = MatcherConstants.NEWLINE_REGEX.matcher(input);
            // Only the part before the first NEWLINE_REGEX match is examined, so text on later
            // lines cannot satisfy the check.
            if (matcher.find())
                input = input.substring(0, matcher.start());

            java.util.regex.Matcher bellMatcher = CliConstants.BELL_ENDING_REGEX.matcher(input);

            if (bellMatcher.find()) {
                String originalInput = input;
                input = input.substring(0, bellMatcher.start());
                // For command "show run", a line whose text before the bell match is "sh" passes
                // because "show run" starts with "sh". An empty prefix also passes, since every
                // string starts with the empty string. The match returned is the whole cut line,
                // bell part included.
                if (sentCommand.startsWith(input))
                    return new MatchResult(true, originalInput);
            }

            return new MatchResult(false, null);
        }
    }
}
