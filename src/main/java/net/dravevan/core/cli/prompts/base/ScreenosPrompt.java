/*
 * Describes a prompt that is any text followed by "-> ", with an empty prefix and a reluctant
 * learn fragment.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Screenos prompt. match '.+->\h'
 */
public final class ScreenosPrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The blank after "->" is required, so "fw1->" without it does not fit.
     */
    private static final String SUFFIX = "-> ";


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
