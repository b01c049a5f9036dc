package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ExaBlaze Fusion user mode prompt. match 'admin@fusion>'
 */
public final class ExablazeFusionBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?@";
    private static final String LEARN_FRAGMENT = "[^()]+?";
    /**
     * No parentheses in the learned part, so 'admin@fusion(config)>' is left to the enable prompt.
     */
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
