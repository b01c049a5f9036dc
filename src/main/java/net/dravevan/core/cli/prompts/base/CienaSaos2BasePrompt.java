/*
 * Learnable prompt: an optional text-and-'@' prefix, then a lazy name that must end with a word
 * character, an optional '*', and finally '>' and one space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Ciena SAOS devices with an optional user prefix
 */

public final class CienaSaos2BasePrompt extends AbstractPromptDefinition {

    /**
     * Because this prefix is optional, prompts without '@' still match.
     */
    private static final String PREFIX = "(?:.+?@)?";

    private static final String LEARN_FRAGMENT = ".+?\\w";

    private static final String SUFFIX = "\\*?> ";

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
