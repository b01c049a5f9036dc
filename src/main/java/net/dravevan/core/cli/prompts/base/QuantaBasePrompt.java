/*
 * Returns fixed fragments for a prompt wrapped in parentheses and closed by '>', with a reluctant
 * learn fragment for the text inside.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Quanta prompt. match '(*)  >'
 */
public final class QuantaBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "\\( ?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * In "(sw1) >" the prefix fits "(", the learn fragment "sw1", and this suffix ") >"; each
     * blank is optional.
     */
    private static final String SUFFIX = " ?\\) ? ?> ?";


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
