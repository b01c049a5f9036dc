package net.dravevan.core.cli.prompts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for prompt implementations
 */
public abstract class AbstractPromptDefinition {

    /**
     * End-of-input anchor. With no MULTILINE flag it matches only at the end of the text or just
     * before a final line terminator.
     */
    protected static final String EOS = "$";

    /**
     * One separator from . - _ # :, then 1 to 3 digits and an optional space. Four or more digits
     * never match.
     */
    private static final String INCREMENTAL_PROMPT_REGEX = "[\\.\\-_#:]\\d{1,3} ?";

    /**
     * Returns the prefix (beginning) of the prompt regex pattern. Always prepend
     * <b>(?m)^(?-m)</b> for device prompts that can start and end with any characters that have to be matched.
     *
     * @return the prefix of this prompt
     */
    public abstract String getPrefixRegex();


    /**
     * Returns the regex pattern to be matched during prompt learning, i.e. the changeable part of the prompt. For
     * static prompts (i.e. completely static shell prompt texts), return null.
     *
     * @return Prompt learning pattern
     */
    public abstract String getLearnRegex();


    /**
     * Returns the suffix (end) of the prompt regex pattern. Always end with a match-any-character quantifier
     * (.+?, .*?, .++, etc) for prompts that can have arbitrary text between prompt pieces or there is a high degree
     * of ambiguity in the pieces matched, for example if those are dynamic characters (hashes, UUIDs), IP addresses.
     *
     * @return the suffix of this prompt
     */
    public abstract String getSuffixRegex();


    /**
     * Optional method to return the part (subset) of allowed regex characters in the whole regex pattern used for
     * prompt learning, to be used for partial prompt learning. This should only be specified for prompts where the
     * whole learning fragment is unpredictable but fragments of that regex are always the same, or predictable. Leave
     * null for prompts where that is not the case.
     *
     * @return The partial learning pattern fragment to be used for prompt learning or NULL for prompts that don't
     * support partial learning
     */
    public String getPartialLearnRegex() {
        return null;
    }


    /**
     * Optional method to return the regex pattern of the normal characters that separate the parts of the prompt string
     * during prompt learning, for devices that support partial prompt learning. Specify NULL for devices that do not
     * support partial prompt learning.
     *
     * @return The regex separator fragment used for partial prompt learning, or NULL for prompts that don't support
     * partial learning
     */
    public String getSeparatorRegex() {
        return null;
    }


    /**
     * Returns the whole regex pattern of this prompt for use internally (in command execution).
     *
     * @param useEOS append {@value #EOS} to the prompt regex for exact pattern matching
     * @return the prompt regex
     */
    public final String getPromptRegex(boolean useEOS) {
        // Without a learn fragment the prompt is just prefix plus suffix.
        if (supportsLearning()) {
            return getPrefixRegex() + getLearnRegex() + getSuffixRegex() + (useEOS ? EOS : "");
        } else {
            return getPrefixRegex() + getSuffixRegex() + (useEOS ? EOS : "");
        }
    }


    /**
     * Returns the whole regex pattern of this prompt for use internally (in command execution) with
     * {@value #EOS} always included.
     *
     * @return the prompt regex
     * @see #getPromptRegex(boolean)
     */
    public final String getPromptRegex() {
        return getPromptRegex(true);
    }


    /**
     * Returns the full regex pattern of this prompt in a format that can be used to get the name (last hostname part)
     * of a device. This pattern is different from the one used in {@link #getPromptRegex()} because a start-of-line
     * anchor is added to the beginning and the learned part is captured as a group. It
     * <b>cannot be used for prompts that don't support learning!</b>
     *
     * @return the prompt regex, in the format used for learning
     */
    public final String getPromptRegexForLearning() {
        if (supportsLearning()) {
            String prefix;

            // Anchor the prompt to a line start, but do not add the anchor a second time when the
            // prefix already begins with it.
            if (getPrefixRegex().startsWith("(?m)^(?-m)")) {
                prefix = getPrefixRegex();
            } else {
                prefix = "(?m)^(?-m)" + getPrefixRegex();
            }

            // Group 1 captures the learned part. The suffix and EOS pin it to the end of the text.
            return prefix + "(" + getLearnRegex() + ")" + getSuffixRegex() + EOS;
        } else {
            return getPrefixRegex() + getSuffixRegex() + EOS;
        }
    }


    /**
     * Returns the regex pattern for matching the parts of the prompt for partial prompt learning, that consist of
     * a separator prefix, a single fragment, and a suffix. This pattern should be used with global matching (without EOS).
     * This method <b>cannot be used for devices that don't support partial prompt learning!</b>
     *
     * @return regex pattern used for matching the individual parts of the prompt for partial prompt learning
     */
    public final String getPromptRegexForPartialLearning() {
        // Requires supportsPartialLearning(); a null fragment or separator would be concatenated
        // as the text "null". The lookahead checks for the next separator or the suffix without
        // consuming it, so repeated find() calls can pick up each fragment in turn.
        return "(?:" + getSeparatorRegex() + ")?(" + getPartialLearnRegex() + ")(?=" + getSeparatorRegex() + "|" + getSuffixRegex() + ")";
    }


    /**
     * Returns the matching prompt regex pattern for a given learned shell prompt string. A trailing incremental
     * number in the learned string is matched with the common pattern for incremental hostnames.
     *
     * @param learnedString Prompt string learned during execution
     * @param useEOS        append {@value #EOS} to the prompt regex for exact pattern matching
     * @return the prompt regex
     */
    public String getPromptRegex(String learnedString, boolean useEOS) {
        if (supportsLearning()) {

            // if the string ends with an incremental number, match it with
            // the common pattern for incremental hostnames
            Matcher m = Pattern.compile("(.+?)" + INCREMENTAL_PROMPT_REGEX + "$").matcher(learnedString);

            if (m.find()) {
                // match with incremental prompt pattern
                learnedString = "\\Q" + m.group(1) + "\\E" + INCREMENTAL_PROMPT_REGEX;

            } else {
                // match this prompt only
                learnedString = "\\Q" + learnedString + "\\E";
            }

            return getPrefixRegex() + learnedString + getSuffixRegex() + (useEOS ? EOS : "");
        } else {
            return getPrefixRegex() + getSuffixRegex() + (useEOS ? EOS : "");
        }
    }


    /**
     * Return a matching prompt regex pattern for the given array of prompt parts that have been learned during partial
     * prompt fragment learning, optionally ending with {@value #EOS}.
     *
     * @param learnedParts array of learned prompt parts to include in the regex pattern
     * @param useEOS enables appending {@value #EOS} to the prompt regex for exact pattern matching at end of string
     * @return the prompt regex built from learned parts
     */
    public String getPromptRegex(String[] learnedParts, boolean useEOS) {
        String learnedPartsRegex;
        StringBuilder sb = new StringBuilder();

        // Each part is quoted and joined with "|". An empty array gives an empty alternation,
        // which matches the empty string.
        for (int i = 0; i < learnedParts.length; i++) {
            sb.append("\\Q");
            sb.append(learnedParts[i]);
            sb.append("\\E");

            if (i < learnedParts.length - 1) {
                sb.append("|");
            }
        }

        // Example: parts {"a","b"} with separator "\/" match "a", "a/b" and "b/a/b" between prefix
        // and suffix, in any order and with repeats.
        learnedPartsRegex = sb.toString();

        // match any order of the prompt parts, that have been recorded during partial prompt learning or command execution
        return getPrefixRegex()
                + "(?:" + learnedPartsRegex + ")"
                + "(?:" + getSeparatorRegex() + ")?"
                + "(?:(?:" + learnedPartsRegex + ")(?:" + getSeparatorRegex() + ")?)*"
                + getSuffixRegex()
                + (useEOS ? EOS : "");
    }


    /**
     * Returns the matching prompt regex pattern for a given learned shell prompt string, including {@value #EOS} for
     * exact match by default
     *
     * @param learnedString Prompt string learned during execution
     * @return the prompt regex
     */
    public String getPromptRegex(String learnedString) {
        return getPromptRegex(learnedString, true);
    }


    /**
     * @return whether this prompt defines a regex fragment used for prompt learning
     */
    public final boolean supportsLearning() {
        return getLearnRegex() != null;
    }

    /**
     * @return whether this prompt defines fragment patterns used for partial prompt learning
     */
    public final boolean supportsPartialLearning() {
        // Partial learning needs both the fragment and the separator; if either is null it is
        // disabled.
        return getPartialLearnRegex() != null && getSeparatorRegex() != null;
    }
}
