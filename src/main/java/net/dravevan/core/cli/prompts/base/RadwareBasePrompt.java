/*
 * Describes a prompt that starts with ">>", holds three text parts joined by " - ", and ends in
 * '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Radware prompt. match '>> * - * - *#'
 */
public final class RadwareBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ">> ?";
    /**
     * The learn fragment spans the first two parts: in ">> sw - main - cfg#" it fits "sw - main"
     * and the suffix fits " - cfg#".
     */
    private static final String LEARN_FRAGMENT = ".+? - .+?";
    private static final String SUFFIX = " - .+?# ?";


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
