package net.dravevan.core.service.push;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

import org.springframework.util.StringUtils;

/**
 * Build password echo detection matchers.
 */
final class PasswordEchoMatcherFactory extends AbstractCommandEchoMatcherFactory {

    /**
     * Single shared instance; each built matcher holds only a password length.
     */
    private static final PasswordEchoMatcherFactory instance = new PasswordEchoMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        // The prompt regex is ignored. The password echo is judged by length alone.
        return new PasswordEchoMatcher(command);
    }

    private PasswordEchoMatcherFactory() {
    }

    public static PasswordEchoMatcherFactory getInstance() {
        return instance;
    }

    /**
     * Match password inserts in output.
     *
     * Unlike its command cousin, this asterisk matcher does
     * not expect anything like a prompt to be waiting after
     * the matched command. The output we are matching here
     * is sudo command asking for password. So we are just
     * checking that the number of asterisks matches our password,
     * and possibly wait just a little bit until the appropriate
     * amount of asterisks finally arrives.
     */
    final static class PasswordEchoMatcher implements Matcher<Result> {

        private final int passwordLength;

        /**
         * Setup the password echo matcher.
         * @param command the command issued by expectit (our password)
         */
        public PasswordEchoMatcher(final String command) {
            // Only the length is kept. For a password "secret", the echo must be exactly "******".
            this.passwordLength = command.length();
        }

        @Override
        public Result matches(String input, boolean isEof) {
            MatchResult result = getMatch(input);

            // On failure, canStopMatching is false, so expectit keeps waiting for more asterisks
            // to arrive.
            return result.isSuccessful ? SimpleResult.success(input, "", result.match) : SimpleResult.failure(input,
                    false);
        }

        private MatchResult getMatch(String input) {
            // Fast reject while no asterisk has arrived yet.
            if (!input.contains("*")) {
                return new MatchResult(false, null);
            }

            java.util.regex.Matcher matcher = MatcherConstants.NEWLINE_REGEX.matcher(input);

            // if newline character was not yet output, match until end of the buffer
            if (matcher.find()) {
                // Only the first line counts. Text after the first newline is ignored.
                input = input.substring(0, matcher.start());
            }

            // remove any surrounding whitespace that does not belong to echo
            input = StringUtils.trimTrailingWhitespace(input);
            input = StringUtils.trimLeadingWhitespace(input);

            // Both checks are needed: the trimmed line must be only asterisks, and exactly as many
            // as the password. "Password: ****" fails because its length differs.
            if (StringUtils.countOccurrencesOf(input, "*") == this.passwordLength &&
                    input.length() == this.passwordLength) {
                return new MatchResult(true, input);
            }

            return new MatchResult(false, null);
        }
    }
}
