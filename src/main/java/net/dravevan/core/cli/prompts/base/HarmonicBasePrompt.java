/*
 * Describes the Harmonic NSG user mode prompt with a null learn fragment, so the parenthesised
 * name sits in the prefix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Harmonic NSG user mode prompt (learn does not apply). match '(nsg-exo)>'
 */
public final class HarmonicBasePrompt extends AbstractPromptDefinition {

    /**
     * Matches one pair of literal parentheses with at least one character inside, such as
     * '(nsg-exo)'; the suffix then takes the '>'.
     */
    private static final String PREFIX = "\\(.+?\\)";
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
