package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Grandstream switch prompt. match 'GWN7813# '
 */
public final class GrandstreamBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Also matches the '(config)# ' enable prompt; the learning matchers exclude it.
     */
    private static final String SUFFIX = "# ";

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
