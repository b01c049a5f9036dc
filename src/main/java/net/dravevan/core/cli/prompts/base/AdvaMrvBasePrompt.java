/*
 * Static prompt. The null learn fragment turns supportsLearning off, so getPromptRegex ignores any
 * learned string and yields '.+? ?> ?', plus '$' when EOS is asked for.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for ADVA/MRV series devices
 */
public final class AdvaMrvBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = " ?> ?";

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
