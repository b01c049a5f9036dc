/*
 * Accepts an echo line whose space-separated words each start with the corresponding command word,
 * as when a device expands abbreviations. The command is split once at construction. matches cuts
 * the input at the first NEWLINE_REGEX match and compares word by word; on success it returns that
 * line with an empty before part.
 */
package net.dravevan.core.cli.interaction.util.matchers.echo;

import java.util.Arrays;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

import org.springframework.util.StringUtils;

public class WordStartMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final WordStartMatcherFactory instance = new WordStartMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(final String command, final String promptRegex) {
        return new WordStartMatcher(command);
    }

    private WordStartMatcherFactory() {
    }

    public static WordStartMatcherFactory getInstance() {
        return instance;
    }

    static final class WordStartMatcher implements Matcher<Result> {

        private final String[] parts;

        public WordStartMatcher(String command) {
            // String.split drops trailing empty strings but keeps inner ones, so a double space
            // yields an empty word, and every output word starts with an empty word.
            parts = command.split(" ");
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
            return "WordStartMatcher {'" + Arrays.toString(parts) + "'}";
        }

        private MatchResult getMatch(String input) {
            // strip off any other prompt to avoid interference
            java.util.regex.Matcher matcher = MatcherConstants.NEWLINE_REGEX.matcher(input);
            if (matcher.find())
                input = input.substring(0, matcher.start());

            String originalInput = input;
            // Only leading spaces are removed for the comparison; the returned match keeps them
            // through originalInput.
            input = StringUtils.trimLeadingCharacter(input, ' ');

            String[] deviceOutput = input.split(" ");

            MatchResult failureMatchResult = getFailureMatchResult(deviceOutput);
            if (failureMatchResult != null)
                return failureMatchResult;

            return new MatchResult(true, originalInput);
        }

        /**
         * Returns null when the words line up, so a null result means success. Example: command
         * "sh ver" and output "show version" give two words each; "show" starts with "sh" and
         * "version" with "ver", so it succeeds. "show ip version" fails on the word count.
         */
        private MatchResult getFailureMatchResult(String[] deviceOutput) {
            if (deviceOutput.length != parts.length)
                return new MatchResult(false, null);

            for (int i = 0; i < deviceOutput.length; i++)
                if (!deviceOutput[i].startsWith(parts[i]))
                    return new MatchResult(false, null);

            return null;
        }
    }
}
