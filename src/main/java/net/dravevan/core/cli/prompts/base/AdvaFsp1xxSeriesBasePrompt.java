/*
 * Learnable prompt with no fixed prefix, where the learned name runs up to an arrow '-->' and one
 * optional trailing space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for ADVA FSP 1xx series devices
 */
public final class AdvaFsp1xxSeriesBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * With EOS, the arrow and its optional space must end the matched text.
     */
    private static final String SUFFIX = "--> ?";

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
