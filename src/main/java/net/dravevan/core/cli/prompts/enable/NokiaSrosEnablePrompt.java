/*
 * Returns prompt regex fragments: a two-line prefix, a lazy learn fragment, and a "# " suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public class NokiaSrosEnablePrompt extends AbstractPromptDefinition {

    /**
     * An optional "!", an optional "*" and an optional two-letter mode in parentheses come first;
     * the next line starts with a letter from A to D.
     */
    private static final String PREFIX = "!?\\*?(?:\\((?:pr|ex|gl|ro)\\))?\\[.*\\](?:\\n|\\r|\\r\\n)[A-D]:?.+?@";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "# ";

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
