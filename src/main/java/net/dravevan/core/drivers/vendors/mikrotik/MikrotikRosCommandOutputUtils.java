/*
 * Static helpers that clean RouterOS command output before the command echo is formatted, called
 * in sequence by the RouterOS specification hook. They trim trailing prompts, cut everything up to
 * the last prompt at a line start, and rejoin lines wrapped with a backslash. They then drop
 * quotes that values do not need and hand the result to the shared tree-like echo formatter. Each
 * helper takes and returns a plain string and keeps no state.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import net.dravevan.core.util.CommandTreeLikeEchoFormatter;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class MikrotikRosCommandOutputUtils {

    /**
     * A null prompt leaves the data unchanged.
     */
    static String removeTailingPromptFromOutput(String retrievedData, String matchedPrompt) {
        if (matchedPrompt != null) {
            // remove all trailing occurrences of the prompt, optionally followed by a newline,
            // so the command echo can be formatted correctly
            while (true) {
                // The loop repeats until neither ending is present, so stacked prompts all go.
                // Example with prompt "> ": "data\n> \n> " loses "> ", then "> \n", leaving
                // "data\n".
                boolean endsWithPrompt = retrievedData.endsWith(matchedPrompt);
                boolean endsWithPromptAndLine = retrievedData.endsWith(matchedPrompt + "\n");

                if (endsWithPrompt) {
                    retrievedData = retrievedData.substring(0, retrievedData.length() - matchedPrompt.length());
                } else if (endsWithPromptAndLine) {
                    retrievedData = retrievedData.substring(0, retrievedData.length() - (matchedPrompt.length() + 1));
                } else {
                    break;
                }
            }
        }

        return retrievedData;
    }

    static String stripDataUpToLastCommandEchoPrompt(String retrievedData, String promptRegex) {
        // promptRegex is joined into the pattern as regex text, and (?m)^\h* lets it match at any
        // line start after horizontal spaces.
        Matcher lastPromptMatcher = Pattern.compile("(?m)^\\h*" + promptRegex).matcher(retrievedData);

        int promptEndIndex = 0;
        // Only the end of the last match is kept; earlier prompts are passed over.
        while (lastPromptMatcher.find()) {
            promptEndIndex = lastPromptMatcher.end();
        }

        // Zero means no prompt was found, or only an empty match at the very start, so the data is
        // kept whole; otherwise only the text after the last prompt remains.
        if (promptEndIndex > 0) {
            retrievedData = retrievedData.substring(promptEndIndex);
        }

        return retrievedData;
    }

    static String normalizeLineBreaks(String retrievedData) {
        // <text>(backslash)(newline) \_ <text> --> keep (one whitespace in the middle)
        // (backslash)(newline)     <text> --> remove both the newline (and backslash) and the whitespaces

        retrievedData = retrievedData.replaceAll("\\\\\\n {4}\\\\_", " ");
        // This must run after the previous replacement. Run first, it would eat the backslash,
        // newline and indent and leave the \_ marker glued to the text. Example:
        // abc(backslash)(newline)(4 spaces)\_def becomes "abc def", and abc(backslash)(newline)(4
        // spaces)def becomes "abcdef".
        retrievedData = retrievedData.replaceAll("\\\\\\n {4}", "");

        return retrievedData;
    }

    static String normalizeQuotes(String retrievedData) {
        return QuoteNormalizer.normalizeQuotes(retrievedData);
    }

    static String commandEchoFormatting(String retrievedData, String sentCommand, String promptRegex) {
        return CommandTreeLikeEchoFormatter.formatCommandEcho(retrievedData, sentCommand, promptRegex);
    }

    /**
     * Removes double quotes around values that do not need them, one line at a time.
     */
    private static class QuoteNormalizer {

        /**
         * Characters that force a value to stay quoted; a value holding any of them, or an empty
         * value, keeps its quotes.
         */
        private static final char[] REQUIRES_QUOTE = new char[]{' ', '(', ')', '=', '[', ']', '"', '\\', '\'', '?', '$', '`'};

        static String normalizeQuotes(String data) {
            StringBuilder sb = new StringBuilder();

            // readLine drops line terminators, so each line gets a "\n" appended.
            try (BufferedReader reader = new BufferedReader(new StringReader(data))) {
                String line;

                while ((line = reader.readLine()) != null) {
                    sb.append(normalizeQuotesInLine(line)).append('\n');
                }

                // Removes the added newline after the last line when the input did not end with
                // one, so the original ending is kept; empty input stays empty.
                if (!data.endsWith("\n") && sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (IOException e) {
                // StringReader reads in-memory text, so an IOException here is reported as an
                // illegal state.
                throw new IllegalStateException("Got an IOException from a StringReader", e);
            }

            return sb.toString();
        }

        /**
         * Text inside quotes is held back until the closing quote decides its form. Example: set
         * name="ether1" comment="my port" becomes set name=ether1 comment="my port", since "my
         * port" holds a space.
         */
        private static String normalizeQuotesInLine(String line) {
            StringBuilder result = new StringBuilder();

            int lastQuoteIndex = 0;
            boolean insideQuotedPart = false;

            for (int i = 0; i < line.length(); i++) {
                char currentChar = line.charAt(i);

                if (currentChar == '"' && isNonEscapedQuote(line, i)) {

                    if (!insideQuotedPart) {
                        insideQuotedPart = true;
                        lastQuoteIndex = i;
                    } else {
                        insideQuotedPart = false;

                        String quotedText = line.substring(lastQuoteIndex + 1, i);

                        if (!shouldContentBeQuoted(quotedText)) {
                            result.append(quotedText);
                        } else {
                            result.append("\"").append(quotedText).append("\"");
                        }

                        lastQuoteIndex = i;
                    }
                } else if (!insideQuotedPart) {
                    result.append(currentChar);
                }
            }

            // An opening quote without a closing one is copied back as is, from that quote to the
            // line end, so x="abc stays x="abc.
            if (insideQuotedPart) {
                result.append(line.substring(lastQuoteIndex));
            }

            return result.toString();
        }

        private static boolean isNonEscapedQuote(String line, int index) {
            // A quote preceded by an odd number of backslashes is escaped; with an even number,
            // such as two, the backslashes escape each other and the quote counts. So in "a\"b"
            // the inner quote does not close the value, which keeps its quotes because it holds \
            // and ".
            int escapeCount = 0;

            for (int j = index - 1; j >= 0 && line.charAt(j) == '\\'; j--) {
                escapeCount += 1;
            }

            return !(escapeCount % 2 == 1);
        }

        private static boolean shouldContentBeQuoted(@NonNull String content) {

            // empty strings are to be quoted
            if (content.isEmpty()) {
                return true;
                                }

            // if any of the characters are invalid, quote the string
            for (char s : content.toCharArray()) {
                if (requiresQuote(s)) {
                    return true;
                                        }
                                     }

            return false;
                           }

        private static boolean requiresQuote(char c) {
            for (char requiredChar : REQUIRES_QUOTE) {
                if (c == requiredChar) {
                    return true;
                                        }
                                     }

            return false;
                           }
                 }
}
