package net.dravevan.core.cli.interaction.util.matchers.echo;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.NonConsumingMatcher;

import org.springframework.util.StringUtils;

public final class CharAppendingEchoMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final CharAppendingEchoMatcherFactory instance = new CharAppendingEchoMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        // from() wraps this result a second time; both layers only force end to 0.
        return NonConsumingMatcher.from(new CharAppendingEchoMatcher(command, promptRegex));
    }

    private CharAppendingEchoMatcherFactory() {
    }

    /**
     * Get a singleton instance.
     *
     * @return a singleton instance
     */
    public static CharAppendingEchoMatcherFactory getInstance() {
        return instance;
    }

    /**
     * Matcher for detecting command echoes in which every word of the command
     * is echoed as its growing prefixes (e.g. "s", "sh", "sho", "show"),
     * optionally followed by the full word.
     * <p>
     * The echo is searched after the last prompt that is followed by data,
     * or after the second to last prompt otherwise.
     * <p>
     * IMPORTANT: This matcher has the "non-consuming" property and is
     * wrapped in {@link NonConsumingMatcher}.
     */
    static final class CharAppendingEchoMatcher implements Matcher<Result> {

        private final String command;
        private final String promptRegex;

        private Pattern sentCommandPattern;
        private Pattern promptPattern;

        private CharAppendingEchoMatcher(String command, String promptRegex) {
            this.command = command;
            this.promptRegex = promptRegex;
        }

        @Override
        public Result matches(String input, boolean isEof) {
            // Empty or whitespace-only input never matches, and the patterns stay uncompiled until
            // real text arrives.
            if (!StringUtils.hasText(input))
                return SimpleResult.failure(input, false);

            // patterns are lazily initialized on first match
            if (!isInitialized())
                initialize();

            // Text up to the chosen prompt becomes the before part; the echo is searched only in
            // what follows.
            String beforeCommandEcho = findBeforeCommandEcho(input, promptPattern);
            String matchCandidate = input;
            if (!beforeCommandEcho.isEmpty())
                matchCandidate = input.substring(beforeCommandEcho.length());

            String commandEcho = findCommandEcho(matchCandidate, sentCommandPattern);

            if (commandEcho == null)
                return SimpleResult.failure(input, false);

            return SimpleResult.success(input, beforeCommandEcho, commandEcho);
        }

        private boolean isInitialized() {
            return sentCommandPattern != null && promptPattern != null;
        }

        private void initialize() {
            promptPattern = Pattern.compile(promptRegex);
            sentCommandPattern = createSentCommandPattern(command);
        }

        private String findBeforeCommandEcho(String input, Pattern promptPattern) {
            java.util.regex.Matcher promptMatcher = promptPattern.matcher(input);

            List<PromptMatch> prompts = Lists.newArrayList();
            while (promptMatcher.find())
                prompts.add(new PromptMatch(prompts.size(), promptMatcher.start(), promptMatcher.end()));

            int promptCount = prompts.size();

            if (promptCount == 0)
                return ""; // no prompt yet = no before match

            // With prompt regex "R1#" and input "R1#\nR1#s sh", data follows the last prompt, so
            // the before part is "R1#\nR1#". For "R1#\nR1#" alone it is the first "R1#".
            boolean hasDataAfterLastPrompt = StringUtils.hasText(input.substring(prompts.get(promptCount - 1).endIndex));
            if (hasDataAfterLastPrompt)
                // Data after last prompt i.e. Partial match
                return input.substring(0, prompts.get(promptCount - 1).endIndex);

            if (promptCount == 1) // cannot partial match on first prompt, relies on there being 1+ prompts
                return "";

            return input.substring(0, prompts.get(promptCount - 2).endIndex); // everything up to the second to last prompt
        }

        private Pattern createSentCommandPattern(String command) {
            StringBuilder sb = new StringBuilder();
            // Splits on single spaces only, so a tab stays inside a word.
            for (String commandPart : command.split(" ")) {
                if (!commandPart.isEmpty()) { //there will be an empty fragment if there is a duplicate space
                    if (sb.length() == 0)
                        sb.append("\\h*");
                    else
                        sb.append("\\h+"); //within command horizontal whitespace (without newlines) are considered
                    StringBuilder commandPartSb = new StringBuilder();

                    // Builds the concatenated growing prefixes; "show" gives "sshshoshow",
                    // followed by an optional "show".
                    for (int i = 0; i < commandPart.length(); i++)
                        for (int j = 0; j <= i; j++)
                            commandPartSb.append(commandPart.charAt(j));

                    // Quoting keeps regex metacharacters in the command literal. "show run"
                    // becomes \h* + quoted "sshshoshow" + optional "show" + \h+ + quoted "rrurun"
                    // + optional "run".
                    sb.append(Pattern.quote(commandPartSb.toString())).append("(?:").append(Pattern.quote(commandPart)).append(")?");
                }
            }

            // A command made only of spaces gives an empty pattern, which matches at position 0
            // with an empty echo.
            return Pattern.compile(sb.toString());
        }

        private String findCommandEcho(String matchCandidate, Pattern sentCommandPattern) {
            java.util.regex.Matcher matcher = sentCommandPattern.matcher(matchCandidate);
            if (!matcher.find())
                return null;

            // Only the matched span is returned; any text between the before part and the echo
            // start is in neither of the two.
            return matchCandidate
                    .substring(matcher.start(), matcher.end());
        }

        @EqualsAndHashCode
        @ToString
        @Getter
        private static final class PromptMatch {
            private final int index;
            private final int startIndex;
            private final int endIndex;

            public PromptMatch(int index, int startIndex, int endIndex) {
                this.index = index;
                this.startIndex = startIndex;
                this.endIndex = endIndex;
            }
        }
    }
}
