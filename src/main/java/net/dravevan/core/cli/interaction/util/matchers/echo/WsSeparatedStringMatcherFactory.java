/*
 * Finds a command echo while ignoring spaces, tabs, CR, LF and double quotes, so a device that
 * rewraps or quotes the echoed command still matches. The constructor splits the command into its
 * cleaned characters and its trailing run of ignored characters. getMatch scans the input for the
 * cleaned characters in order, then extends the match with as much of that tail as follows it. A
 * success reports the skipped text as the before part and the raw echo, separators included, as
 * the match.
 */
package net.dravevan.core.cli.interaction.util.matchers.echo;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;

import org.apache.commons.lang3.StringUtils;

public class WsSeparatedStringMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final WsSeparatedStringMatcherFactory instance = new WsSeparatedStringMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        return new WsSeparatedString(command);
    }

    private WsSeparatedStringMatcherFactory() {
    }

    public static WsSeparatedStringMatcherFactory getInstance() {
        return instance;
    }

    static final class WsSeparatedString implements Matcher<Result> {

        private static final char[] IGNORED_CHARS = new char[]{' ', '\t', '\r', '\n', '"'};

        private final String string;
        private final String tailFragment;

        public WsSeparatedString(String string) {

            StringBuilder sb = new StringBuilder();
            // Collects the trailing run of ignored characters, kept in their original order. For
            // example "show run \n" gives a tail of " " followed by "\n".
            for (char cs : StringUtils.reverse(string).toCharArray()) {

                boolean matched = false;
                for (char ci : IGNORED_CHARS) {

                    if (cs == ci) {
                        sb.append(cs);
                        matched = true;
                        break;
                    }
                }

                if (!matched)
                    break;
            }

            // After this loop, string holds only the characters getMatch must find; for example
            // "show \"run\" " becomes "showrun".
            for (char ignored : IGNORED_CHARS)
                string = StringUtils.remove(string, ignored);

            this.tailFragment = sb.reverse().toString();
            this.string = string;
        }

        @Override
        public Result matches(String input, boolean isEof) {
            MatchResult result = getMatch(input);
            return result.isSuccessful
                    ? SimpleResult.success(input, result.beforeMatch, result.match)
                    : SimpleResult.failure(input, false);
        }

        @Override
        public String toString() {
            return "WsSeparatedString{'" + string + "'}";
        }

        private MatchResult getMatch(String input) {

            StringBuilder beforeMatch = new StringBuilder();
            StringBuilder rawMatch = new StringBuilder();
            StringBuilder cleanMatch = new StringBuilder();
            boolean matched = false;

            for (char c : input.toCharArray()) {

                boolean ignored = false;
                for (char ic : IGNORED_CHARS) {

                    if (c == ic) {
                        ignored = true;
                        break;
                    }
                }

                // Ignored characters join the raw match only once matching has begun, so leading
                // separators stay in the before part.
                if (ignored) {
                    if (cleanMatch.length() > 0)
                        rawMatch.append(c);
                    else
                        beforeMatch.append(c);
                } else {
                    // On a mismatch, the partial raw match moves to the before part and matching
                    // restarts; the mismatching character is tried as a new start.
                    if (cleanMatch.length() < string.length() && c == string.charAt(cleanMatch.length())) {
                        cleanMatch.append(c);
                        rawMatch.append(c);
                    } else {
                        beforeMatch.append(rawMatch);
                        cleanMatch.setLength(0);
                        rawMatch.setLength(0);
                        if (string.length() > 0 && c == string.charAt(0)) {
                            cleanMatch.append(c);
                            rawMatch.append(c);
                        } else {
                            beforeMatch.append(c);
                        }
                    }
                }

                // beforeMatch followed by rawMatch always equals the input consumed so far, which
                // the suffix computation below relies on. With an empty cleaned string, the first
                // input character already ends the loop as a match.
                if (cleanMatch.length() == string.length()) {
                    matched = true;
                    break;
                }
            }

            if (matched) {

                // Example: command "show run \n" gives string "showrun" and tail " \n". Input ">
                // show  run \n#" stops after "run" with before "> " and raw "show  run", which
                // leaves the suffix " \n#".
                String suffix = input.substring(beforeMatch.length() + rawMatch.length());

                int suffixPos = 0;
                int tailPos = 0;
                // A tail character that differs from the next suffix character is skipped, so the
                // raw match grows only by suffix characters found in order in the tail. In the
                // example, " " and "\n" are appended and "#" stays outside the match.
                while (tailFragment.length() > tailPos && suffix.length() > suffixPos) {

                    char tailChar = tailFragment.charAt(tailPos);
                    char suffixChar = suffix.charAt(suffixPos);

                    if (tailChar == suffixChar) {
                        rawMatch.append(suffixChar);
                        tailPos++;
                        suffixPos++;
                    } else {
                        tailPos++;
                    }
                }
            }

            return new MatchResult(matched, beforeMatch.toString(), rawMatch.toString());
        }

        /**
         * Holds the success flag, the text skipped before the echo and the raw echo itself, as
         * passed to SimpleResult.success.
         */
        private static class MatchResult {

            private final boolean isSuccessful;
            private final String beforeMatch;
            private final String match;

            public MatchResult(final boolean isSuccessful, final String beforeMatch, final String match) {
                this.isSuccessful = isSuccessful;
                this.beforeMatch = beforeMatch;
                this.match = match;
            }
        }
    }
}
