/*
 * Empty prefix, the user as a reluctant learn fragment, and a suffix from '@' through "$ "
 * describe the prompt.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Vyatta prompt. match '*@*:\$\h'
 */
public final class VyattaBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "@.+?\\$ ";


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
