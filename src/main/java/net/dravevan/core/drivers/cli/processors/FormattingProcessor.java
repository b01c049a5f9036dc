/*
 * Rewrites backup text by applying a configuration's formatting operations one after another, each
 * working on the previous result. Whole-text operations strip before or after a regex match or
 * replace matches everywhere; the lead and tail variants limit work to the first or last N lines.
 * Those line windows come from splitIntoLinesPreserveEndings, whose pieces keep their line
 * endings, so a window's length is exactly its span in the backup and re-joining pieces rebuilds
 * the text unchanged. A single shared instance serves all callers and keeps no state between
 * calls.
 */
package net.dravevan.core.drivers.cli.processors;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.configurations.helpers.FormattingOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FormattingProcessor {

    private static final Logger log = LoggerFactory.getLogger(FormattingProcessor.class);

    /**
     * The class has no mutable fields, so this one instance can be shared; getInstance returns the
     * same object.
     */
    public final static FormattingProcessor instance = new FormattingProcessor();

    private FormattingProcessor() {
    }

    /**
     * Operations run in getFormattingOrder order, so order matters, e.g. stripping the first line
     * before a lead replacement shifts which lines the lead window covers; an unknown type is
     * logged and skipped, leaving the text unchanged.
     */
    public String format(@NonNull final FormattingConfiguration configuration, @NonNull String backup) {

        for (FormattingOperation operation : configuration.getFormattingOrder()) {

            switch (operation.getType()) {

                case STRIP_FIRST_LINE:
                    log.trace("Stripping first line of backup");
                    backup = CliOutputFormatter.trimFirstLine(backup);
                    break;

                case STRIP_LEAD_EXCLUSIVE:
                    backup = this.stripLeadExclusive(operation, backup);
                    break;

                case STRIP_LEAD_INCLUSIVE:
                    backup = this.stripLeadInclusive(operation, backup);
                    break;

                case STRIP_TAIL_EXCLUSIVE:
                    backup = this.stripTailExclusive(operation, backup);
                    break;

                case STRIP_TAIL_INCLUSIVE:
                    backup = this.stripTailInclusive(operation, backup);
                    break;

                case FIND_AND_REPLACE:
                    backup = this.findRegex(operation, backup);
                    break;
                case FIND_AND_REPLACE_IN_LEAD:
                    backup = this.findRegexInLead(operation, backup);
                    break;
                case FIND_AND_REPLACE_IN_TAIL:
                    backup = this.findRegexInTail(operation, backup);
                    break;

                default:
                    log.warn("Unknown operation type: {}", operation);
            }
        }

        return backup;
    }

    private String findRegexInLead(FormattingOperation configuration, String backup) {
        String leadLines = this.getLeadLines(backup, configuration.getLineCount());
        // Because lead lines keep their endings they are an exact prefix, e.g. "a\nb\nc" with
        // lineCount 2 gives lead "a\nb\n" and rest "c".
        String remainingBackup = backup.substring(leadLines.length());

        final Pattern regex = configuration.getPattern();
        final String replace = configuration.getReplacement();
        log.trace("Replacing '{}' in '{}' lead lines of backup for '{}'",
                regex, configuration.getLineCount(), replace);

        leadLines = regex.matcher(leadLines).replaceAll(replace);
        backup = leadLines + remainingBackup;

        return backup;
    }

    private String findRegexInTail(FormattingOperation configuration, String backup) {
        String tailLines = this.getTailLines(backup, configuration.getLineCount());
        // Tail lines are an exact suffix, e.g. "a\nb\nc" with lineCount 2 gives tail "b\nc" and
        // rest "a\n".
        String remainingBackup = backup.substring(0, backup.length() - tailLines.length());

        final Pattern regex = configuration.getPattern();
        final String replace = configuration.getReplacement();
        log.trace("Replacing '{}' in '{}' tail lines of backup for '{}'",
                regex, configuration.getLineCount(), replace);

        tailLines = regex.matcher(tailLines).replaceAll(replace);
        backup = remainingBackup + tailLines;

        return backup;
    }

    private String findRegex(FormattingOperation configuration, String backup) {

        final Pattern regex = configuration.getPattern();
        final String replace = configuration.getReplacement();
        log.trace("Replacing '{}' in backup for '{}'", regex, replace);

        // Matcher.replaceAll treats '$' and '\' in the replacement as group references and
        // escapes, here and in the lead and tail variants, so a literal dollar sign must be
        // escaped in the configured replacement.
        backup = regex.matcher(backup).replaceAll(replace);

        return backup;
    }

    /**
     * Only the last match inside the last lineCount lines counts; its end offset in the tail is
     * shifted to the full text, keeping the match and cutting what follows. Example: "x\nend\n" (6
     * chars), lineCount 1, tail "end\n" (4 chars), pattern end ending at 3 gives index 6-4+3=5 and
     * result "x\nend"; with no match the text is unchanged.
     */
    private String stripTailExclusive(FormattingOperation configuration, String backup) {
        log.trace("Stripping backup in tail up to '{}' exclusive.",
                configuration.getPattern());

        final String tailLines = this.getTailLines(backup, configuration.getLineCount());
        final Matcher matcher = configuration.getPattern().matcher(tailLines);

        int stripIndex = -1;
        while (matcher.find()) {
            stripIndex = backup.length() - tailLines.length() + matcher.end();
        }

        if (stripIndex != -1) {
            backup = backup.substring(0, stripIndex);
        }

        return backup;
    }

    /**
     * Like the exclusive form but cuts at the start of the last match, removing the match too, so
     * the example above gives "x\n".
     */
    private String stripTailInclusive(FormattingOperation configuration, String backup) {
        log.trace("Stripping backup in tail up to '{}' inclusive.",
                configuration.getPattern());

        final String tailLines = this.getTailLines(backup, configuration.getLineCount());
        final Matcher matcher = configuration.getPattern().matcher(tailLines);

        int stripIndex = -1;
        while (matcher.find()) {
            stripIndex = backup.length() - tailLines.length() + matcher.start();
        }

        if (stripIndex != -1) {
            backup = backup.substring(0, stripIndex);
        }

        return backup;
    }

    /**
     * Searches the whole text, not a line window, and drops everything through the end of the
     * first match, e.g. pattern banner\n on "banner\nconfig" leaves "config".
     */
    private String stripLeadInclusive(FormattingOperation configuration, String backup) {
        log.trace("Stripping backup from end of '{}' inclusive.",
                configuration.getPattern());

        final Matcher matcher = configuration.getPattern().matcher(backup);
        if (matcher.find()) {
            backup = backup.substring(matcher.end());
        }

        return backup;
    }

    /**
     * Drops the text before the first match and keeps the match itself; no match leaves the text
     * unchanged.
     */
    private String stripLeadExclusive(FormattingOperation configuration, String backup) {
        log.trace("Stripping backup up to '{}' exclusive.", configuration.getPattern());

        final Matcher matcher = configuration.getPattern().matcher(backup);
        if (matcher.find()) {
            backup = backup.substring(matcher.start());
        }

        return backup;
    }

    private String getLeadLines(String backup, Integer lineCount) {

        List<String> lines = splitIntoLinesPreserveEndings(backup);

        StringBuilder result = new StringBuilder();

        // A lineCount above the number of lines returns the whole text, and zero returns an empty
        // string.
        for (int i = 0; i < Math.min(lineCount, lines.size()); i++) {
            result.append(lines.get(i));
        }

        return result.toString();
    }

    private String getTailLines(String backup, Integer lineCount) {

        List<String> lines = splitIntoLinesPreserveEndings(backup);

        StringBuilder result = new StringBuilder();

        // Math.max clamps the start at zero when lineCount exceeds the number of lines; a zero
        // lineCount starts at size and yields an empty string.
        for (int i = Math.max(0, lines.size() - lineCount); i < lines.size(); i++) {
            result.append(lines.get(i));
        }

        return result.toString();
    }

    /**
     * Each piece keeps its terminator, with CRLF as one ending and a lone CR also ending a line,
     * e.g. "a\r\nb\rc" gives ["a\r\n", "b\r", "c"]; empty input gives an empty list, and trailing
     * text without an ending becomes the last piece.
     */
    private static List<String> splitIntoLinesPreserveEndings(String input) {

        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            char currentChar = input.charAt(i);
            if (currentChar == '\r') {
                // Handle carriage return (CR)
                if (i + 1 < input.length() && input.charAt(i + 1) == '\n') {
                    // Handle CR+LF (Windows style)
                    currentLine.append("\r\n");
                    i++; // Skip the next character since we've already processed it
                } else {
                    // Handle CR (old Mac style)
                    currentLine.append("\r");
                }
                // Add the line to the list
                lines.add(currentLine.toString());
                currentLine.setLength(0); // Clear the current line
            } else if (currentChar == '\n') {
                // Handle line feed (LF, Unix style)
                currentLine.append("\n");
                lines.add(currentLine.toString());
                currentLine.setLength(0); // Clear the current line
            } else {
                // Regular character, just append it
                currentLine.append(currentChar);
            }
            i++;
        }
        // Add the last line if there's any remaining content
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        return lines;
    }

    public static FormattingProcessor getInstance() {
        return instance;
    }
}
