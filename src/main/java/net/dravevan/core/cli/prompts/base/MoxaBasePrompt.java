/*
 * Supplies constant regex fragments ending in a '#' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MoxaBasePrompt extends AbstractPromptDefinition {

    /**
     * (?i) makes matching case-insensitive from here on; the word and the '_' are each optional,
     * so this can match nothing.
     */
    private static final String PREFIX = "(?i)(?:moxa)?_?";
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
