/*
 * Empty prefix, any text as a reluctant learn fragment, and the literal ":/#>" as suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Westermo prompt. match '.+?:/#> ?'
 */
public final class WestermoBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The blank after '>' is optional, so "sw1:/#>" and "sw1:/#> " both fit.
     */
    private static final String SUFFIX = ":/#> ?";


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
