/*
 * Learnable prompt with no prefix: a lazy name, an optional '*', then '>' and exactly one space.
 * 'sw*> ' learns 'sw' because the lazy name stops before the '*'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Ciena SAOS devices
 */

public final class CienaSaos1BasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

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
