package net.dravevan.core.cli.formatting;

import lombok.NonNull;

/**
 * In case a command or data collection output exceeds the CLI terminal width, devices will add a specified character as
 * a wrapping mechanism. This character in the output harms the final data thus it must be removed.
 */
public class ExceedingTerminalWidthCharRemover {

    /**
     * CLI terminal width specifies the maximum line length before wrapping. When data exceeds this width, a "wrapping
     * character" is added to separate lines. This character needs to be removed from the final output.
     *
     * @param data             data to process
     * @param cliTerminalWidth width of CLI terminal
     * @param charToRemove     removable char, identifies CLI terminal width
     * @return data without removable chars
     */
    public static String removeCharacterOnCliWidth(@NonNull String data, int cliTerminalWidth, char charToRemove) {

        // split drops trailing empty strings, so trailing blank lines are lost. Only one final
        // '\n' is restored below.
        final String[] dataLines = data.split("\\n");

        // This is all or nothing: one line with a different character at any wrap position leaves
        // the data untouched. Lines no longer than the width always pass.
        if (areAllOccurrencesOfCharAlignedWithCliWidth(dataLines, cliTerminalWidth, charToRemove)) {

            boolean originalDataEndsWithNewLine = data.endsWith("\n");

            StringBuilder sb = new StringBuilder();

            for (String s : dataLines) {

                // Wrap characters sit at indices W, 2W+1, 3W+2 and so on. For W=3, "abc|def|g" has
                // length 9, so 9/4 gives 2 cuts and the result is "abcdefg".
                int countOfTerminalWidth = s.length() / (cliTerminalWidth + 1);

                int startIndex = 0;

                for (int i = 1; i <= countOfTerminalWidth; i++) {

                    int endIndex = cliTerminalWidth * i + (i - 1);

                    sb.append(s, startIndex, endIndex);
                    startIndex = endIndex + 1;
                }

                sb.append(s, startIndex, s.length()).append("\n");
            }

            if (!originalDataEndsWithNewLine) {
                // This removes the '\n' appended after the last line when the input lacked one.
                sb.deleteCharAt(sb.length() -1);
            }

            return sb.toString();
        }

        return data;
    }

    private static boolean areAllOccurrencesOfCharAlignedWithCliWidth(@NonNull String[] dataLines, int cliTerminalWidth, char charToRemove) {

        for (String line : dataLines) {

            for (int charIndex = cliTerminalWidth; charIndex < line.length(); charIndex += cliTerminalWidth + 1) {
                //checks the char at every cliWidth position

                if (line.charAt(charIndex) != charToRemove) {
                    return false;
                }
            }
        }

        return true;
    }
}
