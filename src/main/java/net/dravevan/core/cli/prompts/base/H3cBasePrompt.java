/*
 * Describes the H3C user view prompt: the name inside angle brackets is the learn fragment, with
 * '<' as prefix and '>' as suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * H3C user view prompt. match '<H3C-LSBM2MACS2-311>'
 */
public final class H3cBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "<";
    /**
     * Needs at least one ASCII letter or digit somewhere in the name; '<H3C-LSBM2MACS2-311>'
     * qualifies, a name of only punctuation does not.
     */
    private static final String LEARN_FRAGMENT = ".*?[0-9a-zA-Z]+?.*?";
    private static final String SUFFIX = "> ?";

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
