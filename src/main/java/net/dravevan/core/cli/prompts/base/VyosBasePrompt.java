/*
 * The user is the learn fragment, and the suffix runs from '@' to a literal '$' plus a required
 * blank.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Vyos prompt. match '*@*:\h\$\h'
 */
public final class VyosBasePrompt extends AbstractPromptDefinition {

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
