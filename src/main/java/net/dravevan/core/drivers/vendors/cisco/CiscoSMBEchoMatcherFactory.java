package net.dravevan.core.drivers.vendors.cisco;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.NonConsumingMatcher;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

final class CiscoSMBEchoMatcherFactory extends AbstractCommandEchoMatcherFactory {

    /**
     * Single shared instance; the constructor is private.
     */
    private final static CiscoSMBEchoMatcherFactory instance = new CiscoSMBEchoMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        // Each call builds a new matcher for this command and prompt.
        return NonConsumingMatcher.from(new CiscoSMBEchoMatcher(command, promptRegex));
    }

    private CiscoSMBEchoMatcherFactory() {
    }

    public static CiscoSMBEchoMatcherFactory getInstance() {
        return instance;
    }

    /**
     * Matches the echo of SMB devices, where the command echo is split across several lines. The first line of the
     * echo (optionally preceded by the prompt) must be a prefix of the sent command, the following lines must start
     * with the prompt followed by a "$", and the last of them must be a suffix of the sent command.
     * <p>
     * Only the start and the end of the echo are checked, the parts in between are not compared to the sent command.
     */
    static final class CiscoSMBEchoMatcher implements Matcher<Result> {

        private final String sentCommand;
        private final String promptRegex;

        @Override
        public Result matches(final String input, final boolean isEof) {
            MatchResult result = getMatch(input);

            // On success the whole input is reported as the match, not just the echo.
            return result.isSuccessful
                    ? SimpleResult.success(input, "", result.match)
                    : SimpleResult.failure(input, false);
        }

        private MatchResult getMatch(final String input) {

            // regex that has the prompt optional at the start of a line and then some data up until a \r or \n
            // basically what if the prompt was used as the first part of the line
            List<String> newLinePartsOfEcho = new ArrayList<>();

            // the prompt is optional
            String optionalPromptRegex = "(?:" + promptRegex + ")?";

            Pattern splitOnNewline
                    = Pattern.compile(optionalPromptRegex + "(.+?)" + MatcherConstants.NEWLINE_REGEX);
            java.util.regex.Matcher firstLineOfEchoMatcher = splitOnNewline.matcher(input);

            // Stops at the first line whose text, after an optional leading prompt, is a prefix of
            // the command. Example: for "show running-config", the line "sw1#show runn" qualifies.
            while (firstLineOfEchoMatcher.find()) {
                String newLineData = firstLineOfEchoMatcher.group(1);

                if (sentCommand.startsWith(newLineData)) {
                    newLinePartsOfEcho.add(firstLineOfEchoMatcher.group(1));
                    break;
                }
            }
            if (newLinePartsOfEcho.isEmpty()) {
                return new MatchResult(false, null);
            }

            // all other lines need to start with the prompt followed by a $, the prompt is anchored
            // to the start of a line to avoid any unwanted matches
            String anchoredPromptRegex = "(?m)^(?-m)" + promptRegex;

            // "\\$" is a literal dollar. Example continuation line: "sw1#$ning-config".
            Pattern echoDataMatcher = Pattern.compile(anchoredPromptRegex + "\\$(.+?)" + MatcherConstants.NEWLINE_REGEX);

            java.util.regex.Matcher matcher = echoDataMatcher.matcher(input);
            // Every prompt-plus-"$" line in the whole input is collected in input order, so the
            // last one found decides the suffix check.
            while (matcher.find()) {
                newLinePartsOfEcho.add(matcher.group(1));
            }

            // Requires the first line plus at least one continuation line, so an echo that fits on
            // one line never matches here.
            if (newLinePartsOfEcho.size() < 2) {
                return new MatchResult(false, null);
            }

            // check the ending part of the command, since everything else can't really be confirmed
            // check that end of command (the last line of it) is the same as at the end of the dirty echo
            String lastPart = newLinePartsOfEcho.get(newLinePartsOfEcho.size() - 1);

            if (!sentCommand.endsWith(lastPart)) {
                return new MatchResult(false, null);
            }

            return new MatchResult(true, input);
        }

        @Override
        public String toString() {
            return "CiscoSMBEchoMatcher {'" + sentCommand + "'}";
        }

        private CiscoSMBEchoMatcher(final String sentCommand, final String promptRegex) {
            this.sentCommand = sentCommand;
            this.promptRegex = promptRegex;
        }
    }
}
