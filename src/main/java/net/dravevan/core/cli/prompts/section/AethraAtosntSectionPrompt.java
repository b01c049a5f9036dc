/*
 * Supplies regex fragments for a prompt that must start at a line start, with a name beginning
 * with a word character, a backslash-led part and '>'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// "AL4B\ONT-DEFITT>" # Has to match from beginning of the line (?m)^(?-m)
public final class AethraAtosntSectionPrompt extends AbstractPromptDefinition {

    /**
     * (?m) turns on multiline mode so that ^ can match after any line break, and (?-m) turns it
     * off again for the rest of the pattern.
     */
    private static final String PREFIX = "(?m)^(?-m)";

    private static final String LEARN_FRAGMENT = "\\w.+?";

    /**
     * The pattern is a literal backslash, lazy text, then '>' or ">>". "AL4B\ONT-DEFITT>" gives
     * suffix "\ONT-DEFITT>".
     */
    private static final String SUFFIX = "\\\\.+?>>?";

    @Override
    public String getPrefixRegex() {
        return PREFIX;
    }

    @Override
    public String getLearnRegex() {
        return LEARN_FRAGMENT;
    }

    @Override
    public String getSuffixRegex() {
        return SUFFIX;
    }
}
