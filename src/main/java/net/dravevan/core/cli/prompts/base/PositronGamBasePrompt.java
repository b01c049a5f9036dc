/*
 * Supplies constant regex fragments for a line-anchored prompt ending in '>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public class PositronGamBasePrompt extends AbstractPromptDefinition{

    private static final String PREFIX = "(?m)^(?-m)";
    /**
     * This uses '*', so unlike the '.+?' learn fragments elsewhere it may match zero characters.
     */
    private static final String LEARN_FRAGMENT = ".*?";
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
