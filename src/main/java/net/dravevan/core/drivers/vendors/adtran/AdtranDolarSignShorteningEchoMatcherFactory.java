/*
 * Provides the command-echo matcher for Adtran sessions where the device shortens a long echoed
 * command by replacing its middle with a single "$". A singleton factory builds one matcher per
 * sent command.
 */
package net.dravevan.core.drivers.vendors.adtran;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.SimpleResult;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.util.MatchResult;
import net.dravevan.core.cli.util.MatcherConstants;

import org.apache.commons.lang3.StringUtils;

public final class AdtranDolarSignShorteningEchoMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final AdtranDolarSignShorteningEchoMatcherFactory instance = new AdtranDolarSignShorteningEchoMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(final String command, final String promptRegex) {
        // The prompt regex is not used; matching depends only on the sent command and the first
        // line of output.
        return new DolarSignShorteningEchoMatcher(command);
    }

    private AdtranDolarSignShorteningEchoMatcherFactory() {
    }

    public static AdtranDolarSignShorteningEchoMatcherFactory getInstance() {
        return instance;
    }

    static final class DolarSignShorteningEchoMatcher implements Matcher<Result> {

        private final String sentCommand;

        public DolarSignShorteningEchoMatcher(final String command) {
            sentCommand = command;
        }

        @Override
        public Result matches(final String input, final boolean isEof) {
            MatchResult result = getMatch(input);

            // On success the matched text is the whole first line with its spaces and "$" intact.
            // isEof is never consulted.
            return (result.isSuccessful ? SimpleResult.success(input, "", result.match)
                    : SimpleResult.failure(input, false));
        }

        @Override
        public String toString() {
            return "DolarSignShorteningEchoMatcher {'" + sentCommand + "'}";
        }

        private MatchResult getMatch(String input) {

            java.util.regex.Matcher matcher = MatcherConstants.NEWLINE_REGEX.matcher(input);

            String entireFirstLine; // first line from the input
            // Only the text before the first newline is examined. Without a newline, the whole
            // input counts as the first line.
            if (matcher.find()) {
                input = input.substring(0, matcher.start());
            }

            entireFirstLine = input;

            // check if the $ character is present on the first line
            int numberOfSignCharactersInEcho = StringUtils.countMatches(input, "$");

            // Requires exactly one "$" in the echo and none in the command itself, because
            // otherwise a real "$" could not be told apart from the shortening mark.
            if ((numberOfSignCharactersInEcho == 1) && !sentCommand.contains("$")) {

                // we will split the first line into left- and right side of the $ sign

                String[] splitInput = input.split("\\$", -1);
                // Splitting with limit -1 keeps a trailing empty piece, so an echo such as "show$"
                // is rejected here instead of leaving only one array element.
                if (splitInput[0].isEmpty() || splitInput[1].isEmpty()) {
                    return new MatchResult(false, null);
                }

                // spaces are removed only for the comparison; entireFirstLine is passed on with whitespaces and
                // the "$" character intact
                String filteredCommand = sentCommand.replace(" ", "");
                splitInput[0] = splitInput[0].replace(" ", "");
                splitInput[1] = splitInput[1].replace(" ", "");

                String leftSide = splitInput[0];
                String rightSide = splitInput[1];
                // Spaces are compared without regard to placement. For example, the command "show
                // running-config interface eth 0/1" and the echo "show running-con$erface eth 0/1"
                // give the sides "showrunning-con" and "erfaceeth0/1", which match the start and
                // end of "showrunning-configinterfaceeth0/1".
                if (filteredCommand.startsWith(leftSide) && filteredCommand.endsWith(rightSide)) {
                    return new MatchResult(true, entireFirstLine);
                } else {
                    return new MatchResult(false, null);
                }
            } else {
                return new MatchResult(false, null);
            }
        }
    }
}
