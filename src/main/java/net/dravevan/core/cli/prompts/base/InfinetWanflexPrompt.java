/*
 * Describes the InfiNet WANFleX prompt as regex fragments: a line-start prefix, a lazy learn
 * fragment and a '#' or '>' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * InfiNet WANFleX prompt. match 'R5000#1>'
 */
public final class InfinetWanflexPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Accepts either '#' or '>'; the example 'R5000#1>' ends in '>'.
     */
    private static final String SUFFIX = "[#>] ?";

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
