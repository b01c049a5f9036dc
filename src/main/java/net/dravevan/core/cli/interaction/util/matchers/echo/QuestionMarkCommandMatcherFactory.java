/*
 * Recognizes the echo of a help query: for a command ending in "?", it finds a prompt followed on
 * the same line by the command without its "?". Construction normalizes the command and
 * precompiles one multiline pattern. matches delegates to getMatch and reports the matched
 * prompt-plus-echo text with an empty before part. Commands without a trailing "?" never match.
 */
package net.dravevan.core.cli.interaction.util.matchers.echo;

import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;

public final class QuestionMarkCommandMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final QuestionMarkCommandMatcherFactory instance = new QuestionMarkCommandMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        return new QuestionMarkEchoMatcher(command, promptRegex);
    }

    private QuestionMarkCommandMatcherFactory() {
    }

    public static QuestionMarkCommandMatcherFactory getInstance() {
        return instance;
    }

    static final class QuestionMarkEchoMatcher implements Matcher<Result> {

        private final String command;
        private final String promptRegex;
        private final String expectedCommandEcho;
        private final Pattern promptWithCommandEchoPattern; //regex pattern ({promptRegex}{commandEcho}\h?$)

        QuestionMarkEchoMatcher(@NonNull String command, @NonNull String promptRegex) {
            this.command = trimAndCollapseSpaces(command);
            this.promptRegex = promptRegex;
            // Example: "show  ip  ?" collapses to "show ip ?", and dropping the "?" and trimming
            // gives "show ip". A command without "?" gets an empty echo, which getMatch never
            // uses.
            this.expectedCommandEcho = this.command.endsWith("?")
                    ? this.command.substring(0, this.command.length() - 1).trim()
                    : "";
            // The prompt regex is inserted unquoted so it keeps its regex meaning, while the echo
            // is quoted as a literal. (?m) lets $ match at any line end, and \h? allows one
            // trailing horizontal space.
            this.promptWithCommandEchoPattern = Pattern.compile("(?m)" + promptRegex + Pattern.quote(expectedCommandEcho) + "\\h?$");
        }

        @Override
        public Result matches(String input, boolean isEof) {
            MatchResult result = getMatch(input);
            return result.isSuccessful
                    ? SimpleResult.success(input, "", result.match)
                    : SimpleResult.failure(input, false);
        }

        private MatchResult getMatch(String input) {
            if (!command.endsWith("?"))
                return new MatchResult(false, null);
    
            java.util.regex.Matcher matcher = promptWithCommandEchoPattern.matcher(input);
            
            // matcher.group() includes the prompt text as well as the echo.
            return matcher.find() 
                    ? new MatchResult(true, matcher.group())
                    : new MatchResult(false, null);
        }

        private static String trimAndCollapseSpaces(String command) {
            return command.replaceAll("\\h+", " ").trim(); //trim and collapse duplicate whitespaces to single space
        }

        @Override
        public String toString() {
            return "QuestionMarkEchoMatcher {'" + command + "'}";
        }

        private QuestionMarkEchoMatcher(final String command, final String promptRegex,
                final String expectedCommandEcho, final Pattern promptWithCommandEchoPattern) {
            this.command = command;
            this.promptRegex = promptRegex;
            this.expectedCommandEcho = expectedCommandEcho;
            this.promptWithCommandEchoPattern = promptWithCommandEchoPattern;
        }
    }
}
