/*
 * Returns fixed prompt regex fragments: an empty prefix, a lazy one-or-more learn fragment, and a
 * hash suffix with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class GenericEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * Lazy "+?" takes at least one character and grows only as far as whatever follows it in the
     * pattern requires.
     */
    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = " ?# ?";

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
