/*
 * Returns prompt regex fragments for a bracketed prompt: "[" with an optional "~", a learn
 * fragment holding an alphanumeric, and "]".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class H3cEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\[~?";

    /**
     * Needs at least one letter or digit somewhere, so text made only of punctuation, such as
     * "--", cannot match it.
     */
    private static final String LEARN_FRAGMENT = ".*?[0-9a-zA-Z]+?.*?";

    private static final String SUFFIX = "\\] ?";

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
