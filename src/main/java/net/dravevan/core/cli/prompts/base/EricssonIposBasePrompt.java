package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Ericsson IPOS prompt. match '[local]SSR8020#'
 */
public final class EricssonIposBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\[.+?\\]";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The context in brackets changes with 'context <name>', so it stays out of the learned part.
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
