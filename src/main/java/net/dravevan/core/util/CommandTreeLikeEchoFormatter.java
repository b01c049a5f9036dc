package net.dravevan.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Trims everything preceding the last command echo found in the beginning of the retrieved data.
 * <p></p>
 * Lines of the analysed part are merged one by one until the command echo (optionally preceded by the prompt)
 * is found at the end of a line.
 * */
public final class CommandTreeLikeEchoFormatter {

    /**
     * Searches the beginning of the retrieved data for the command echo and drops everything before it,
     * including the prompt preceding the echo. If no echo is found, the data is returned unchanged.
     *
     * @param data        data
     * @param sentCommand command sent to retrieve the data
     * @param promptRegex regex of the prompt that may precede the command echo
     *
     * @return cleaned data
     */
    public static String formatCommandEcho(String data, String sentCommand, String promptRegex) {
        Pair<String, String> outputParts = getOutputParts(data, sentCommand);
        String firstPartUsedForAnalysis = outputParts.getLeft();

        // Group 1 is the quoted command followed only by horizontal whitespace to a line end. (?m)
        // takes effect from that point, so $ matches per line. The optional prompt lies outside
        // group 1, so cutting at group 1 drops it.
        Pattern promptCommandRegex = Pattern.compile("(?:" + promptRegex + ")?(" + Pattern.quote(sentCommand) + "(?m)\\h*$)");
        Matcher commandEchoMatcher = promptCommandRegex.matcher(firstPartUsedForAnalysis);
        boolean foundCommandEcho = false;
        int firstPartNewLineCount = StringUtils.countMatches(firstPartUsedForAnalysis, "\n");

        // Each pass removes at most one newline, so the newline count bounds the loop. Data
        // without a newline is never searched and returns unchanged.
        for (int i = 0; i < firstPartNewLineCount; i++) {

            int lastIndexOfCommandEcho = findLastMatcherMatch(commandEchoMatcher);
            // find(index) resets the matcher, so the search resumes at the last echo.
            if (commandEchoMatcher.find(lastIndexOfCommandEcho)) {
                // if prompt is available in the echoed command it will get trimmed here
                firstPartUsedForAnalysis = firstPartUsedForAnalysis.substring(commandEchoMatcher.start(1));
                foundCommandEcho = true;
                break;
            }

            // Joins the first two lines so an echo wrapped across lines can match on the next
            // pass.
            firstPartUsedForAnalysis = mergeNextTwoLine(firstPartUsedForAnalysis);
            commandEchoMatcher = promptCommandRegex.matcher(firstPartUsedForAnalysis);

        }

        if (foundCommandEcho) {
            return firstPartUsedForAnalysis + outputParts.getRight();
        }

        return outputParts.getLeft() + outputParts.getRight();
    }

    /**
     * This will split up the retrieved data into two parts, the first part will be used for later analysis while the other
     * will be appended back to the result.
     *
     * @param retrievedData output retrieved from command exec
     * @param sentCommand   command that was sent
     *
     * @return pair with two parts of the retrieved data, the left one being used for analysis
     */
    private static Pair<String, String> getOutputParts(String retrievedData, String sentCommand) {
        // Window is command length + 1 lines, e.g. "show run" (8) gives 9 lines. This leaves room
        // for an echo wrapped one character per line. Data with fewer newlines is analysed whole,
        // with an empty second part.
        int maxLinesForCommandEchoAnalysis = (sentCommand.length() + 1);
        int linesForCommandEchoAnalysis = 0;
        int newLinesCount = StringUtils.countMatches(retrievedData, "\n");
        if (newLinesCount >= maxLinesForCommandEchoAnalysis) {
            linesForCommandEchoAnalysis = maxLinesForCommandEchoAnalysis;
        }
        int outputIndexDelimiter = 0;
        if (linesForCommandEchoAnalysis > 0) {
            outputIndexDelimiter = StringUtils.ordinalIndexOf(retrievedData, "\n", linesForCommandEchoAnalysis);
        }

        String firstPartUsedForAnalysis = retrievedData;
        String secondPartAddedToFinalOutput = "";

        if (outputIndexDelimiter > 0) {
            firstPartUsedForAnalysis = retrievedData.substring(0, outputIndexDelimiter);
            // The second part starts with the delimiting newline, so joining both parts restores
            // the original text.
            secondPartAddedToFinalOutput = retrievedData.substring(outputIndexDelimiter);
        }
        return Pair.of(firstPartUsedForAnalysis, secondPartAddedToFinalOutput);
    }

    private static int findLastMatcherMatch(Matcher commandEchoMatcher) {
        int i = 0;
        // Consumes every match and keeps the start of the last one; returns 0 when none match.
        while (commandEchoMatcher.find()) {
            i = commandEchoMatcher.start();
        }
        return i;
    }

    private static String mergeNextTwoLine(String text) {
        int indexOfNewLine = text.indexOf("\n");
        if (indexOfNewLine >= 0) {
            return text.substring(0, indexOfNewLine) + text.substring(indexOfNewLine + 1);
        }
        return text;
    }

    private CommandTreeLikeEchoFormatter() {
    }
}
