/*
 * Empty prefix and a reluctant learn fragment before a '>' suffix describe a prompt of any text
 * closed by '>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Securepoint UTM prompt. match '* >'
 */
public final class SecurepointUtmPrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Blanks on both sides of '>' are optional: "fw >", "fw>" and "fw> " all fit.
     */
    private static final String SUFFIX = " ?> ?";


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
