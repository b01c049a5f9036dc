/*
 * Learnable prompt with no prefix: a lazy name that must end with a word character, an optional
 * '*', then '#' and exactly one space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Ciena Waveserver devices
 */
public final class CienaWaveserverBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * For example, 'ws-1*# ' learns 'ws-1'.
     */
    private static final String LEARN_FRAGMENT = ".+?\\w";

    private static final String SUFFIX = "\\*?# ";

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
