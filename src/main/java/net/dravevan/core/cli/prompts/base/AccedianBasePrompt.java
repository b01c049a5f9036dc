/*
 * Learnable prompt with no fixed prefix: a lazily matched name ending at a colon, with one
 * optional space allowed before and after the colon.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Accedian devices
 */
public final class AccedianBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * For example, learning 'node1 : ' captures 'node1'.
     */
    private static final String SUFFIX = " ?: ?";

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
