package net.dravevan.core.cli.formatting;

import net.dravevan.core.cli.constants.CliConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CliOutputFormatter {

    private final static Logger log = LoggerFactory.getLogger(CliOutputFormatter.class);

    /**
     * Filters collected data by stripping VT100 control characters and non-printable
     * characters, optionally normalizing line endings.
     *
     * @param data                         Data to be filtered
     * @param normalizeTrailingWhitespaces Whether to normalize line endings
     * @return filtered data
     */
    public static String cliOutputCollectionFiltering(String data, boolean normalizeTrailingWhitespaces) {
        // Line-ending normalization runs after both strips, so it sees the already stripped text.
        log.debug("Data filtering, normalization of line break: '{}'", normalizeTrailingWhitespaces);
        data = CliOutputFormatter.stripVt100Characters(data);
        data = CliOutputFormatter.stripNonprintableCharacters(data);
        if (normalizeTrailingWhitespaces) {
            return CliOutputFormatter.normalizeLineEndings(data);
        }
        return data;
    }

    /**
     * Makes sure that all line breaks are UNIX ('\n') format and not Windows ('\r\n') or old Mac ('\r') format
     */
    public static String normalizeLineEndings(String data) {
        // "\r\n" must be replaced before lone '\r'; in the reverse order "a\r\nb" would become
        // "a\n\nb".
        data = data.replace("\r\n", "\n");
        data = data.replace("\r", "\n");

        return data;
    }

    /**
     * Analyze how many '\n' repeat throughout the whole data and, if every line break
     * occurs at least that many times in a row, reduce each such run to a single '\n'.
     */
    public static String deduplicateLineTermination(String data) {
        if (!data.contains("\n")) {
            return data;
        }
        // deleteCount begins at Integer.MAX_VALUE and shrinks to the shortest run of consecutive
        // '\n'. At least one '\n' exists, so it always ends at 1 or more.
        int currentPosition = 0, deleteCount = Integer.MAX_VALUE, charCount;
        StringBuilder stringBuilder = new StringBuilder(data);

        // Loop through whole configuration
        while (true) {

            // Get index of next new line character
            currentPosition = stringBuilder.indexOf("\n", currentPosition);

            // If no line ends are found
            if (currentPosition == -1) {
                break;
            }

            // How many new line chars follow in a row - stops at the end of the data
            charCount = 1;
            while (true) {

                // If at the end, break
                if ((currentPosition + charCount == stringBuilder.length())) {

                    break;
                }

                // Check next character in order to get the count of line breaks
                if (!(stringBuilder.charAt(currentPosition + charCount) == '\n')) {
                    break;
                }

                charCount++;
            }

            // At the end the currentPosition will be moved with charCount positions
            currentPosition += charCount;

            // Make sure we delete the least common amount of newline occurence
            if (charCount < deleteCount) {
                deleteCount = charCount;
            }

        }

        // If all occurencene are only one line there is no need to switch to new String
        if (deleteCount == 1) {
            return data;
        }

        StringBuilder newLineBuilder = new StringBuilder();
        // Build string that needs to be deleted
        for (int i = 0; i < deleteCount; i++) {
            newLineBuilder.append('\n');
        }

        // Replace all occurencene of String line break with single line break
        return data.replace(newLineBuilder.toString(), "\n");
    }

    /**
     * Trims trailing spaces/tabs on each line
     */
    public static String trimTailingWhitespace(String data) {
        // Deleting characters shifts later indices, so the next search start is rebuilt from the
        // removed count.
        int previousPosition = 0, foundPosition, trimmedNewLineIndex, newLineIndex;

        StringBuilder stringBuilder = new StringBuilder(data);

        while (true) {
            foundPosition = stringBuilder.indexOf("\n", previousPosition);
            newLineIndex = foundPosition;
            // If this is the last row, process till the end of the data
            if (foundPosition == -1) {
                foundPosition = stringBuilder.length();
            }

            // Count of removed whitespace characters
            int removedWhitespaceCount = 0;

            /*
             Walk back from the end of the row while not at the beginning of the data,
             deleting each ' ' or '\t' character
             */
            while (foundPosition != 0) {
                foundPosition--;
                if (stringBuilder.charAt(foundPosition) != ' ' && stringBuilder.charAt(foundPosition) != '\t') {
                    break;
                }
                stringBuilder.deleteCharAt(foundPosition);
                removedWhitespaceCount++;
            }

            // The last row, which has no '\n', has already been trimmed by this point.
            if (newLineIndex == -1) {
                break;
            }

            // This is the new index of this row's '\n' after the deletions. For "ab  \ncd" the
            // '\n' moves from 4 to 2, and the next search starts at 3.
            trimmedNewLineIndex = newLineIndex - removedWhitespaceCount;

            previousPosition = trimmedNewLineIndex + 1;
        }

        return stringBuilder.toString();
    }

    /**
     * Drops everything up to and including the first '\n'. Data without '\n' is returned whole,
     * not emptied.
     */
    public static String trimFirstLine(String data) {
        if (!data.contains("\n")) {
            return data;
        }
        return data.substring(data.indexOf((int) '\n') + 1);
    }

    /**
     * Drops the trailing partial line but keeps the last '\n', so "a\nb" becomes "a\n".
     */
    public static String trimEndToLastNewline(String data) {
        if (!data.contains("\n")) {
            return data;
        }
        return data.substring(0, data.lastIndexOf((int) '\n') + 1);
    }

    /**
     * Cut all empty lines from the beginning and end of the data and append the
     * "\n" at the end
     *
     * @param data
     * @return Trimmed data ending with single line end
     */
    public static String trimBeginningAndEndingEmptyLines(String data) {
        if (!data.contains("\n")) {
            return data;
        }

        data = CliOutputFormatter.trimBeginningEmptyLines(data);
        data = CliOutputFormatter.trimEndingEmptyLines(data);

        // The ending trim removed every trailing '\n', so exactly one is added. Data made only of
        // '\n' characters yields "\n".
        return data += "\n";
    }

    /**
     * Cut all empty lines from the beginning of the data
     *
     * @param data
     * @return Trimmed data beginning
     */
    public static String trimBeginningEmptyLines(String data) {
        if (!data.contains("\n")) {
            return data;
        }

        // Only '\n' characters are removed. A leading line that holds just spaces or '\r' stays.
        if (data.equals("\n")) {
            return "";
        }
        
        log.trace("Stripping empty lines from beginning of backup");
        while (true) {

            // If trawling on the front of the data is finished
            if (data.isEmpty() || data.charAt(0) != '\n') {
                break;
            }
            
            data = data.substring(1);
        }

        return data;
    }

    
    
    /**
     * Removes unsupported VT100 control characters from the configuration
     * using {@link CliConstants#VT100_CONTROL_CHARACTER_FORMATTING}
     *
     * @param data Configuration data
     * @return data without VT100 control characters
     */
    public static String stripVt100Characters(String data) {
        return CliConstants.VT100_CONTROL_CHARACTER_FORMATTING.matcher(data).replaceAll("");
    }

    /**
     * Removes non-printable characters from the configuration
     * using {@link CliConstants#NON_PRINTABLE_CHARACTER}
     *
     * @param data Configuration data
     * @return data without non-printable characters
     */
    private static String stripNonprintableCharacters(String data) {
        return CliConstants.NON_PRINTABLE_CHARACTER.matcher(data).replaceAll("");
    }

    /**
     * Cut empty lines from the ending of the data
     *
     * @param data
     * @return Beginning of provided data and removes ending empty lines
     */
    public static String trimEndingEmptyLines(String data) {
        if (!data.contains("\n")) {
            return data;
        }
        // Every trailing '\n' is removed, including the last line's own terminator, so "a\n\n"
        // becomes "a".
        if (data.equals("\n")) {
            return "";
        }
        
        log.trace("Stripping empty lines from ending of backup");
        int lastCharPos;
        while (true) {

            // If trawling on the back of the data is finished
            if (data.isEmpty()) {

                break;
            }

            lastCharPos = data.length() - 1;

            if (data.charAt(lastCharPos) != '\n') {

                break;
            }

            data = data.substring(0, lastCharPos);
        }

        return data;
    }

    /**
     * This is a static utility class and is never instantiated.
     */
    private CliOutputFormatter() {
    }
}
