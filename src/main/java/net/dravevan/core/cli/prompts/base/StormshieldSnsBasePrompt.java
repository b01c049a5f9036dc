package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Stormshield SNS prompt. match '.+?-.+?>\h'
 */
public final class StormshieldSnsBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = null;
    /**
     * The whole prompt lives in the suffix, from the text around the first '-' to '>'. For example
     * "sns-fw1> "; the single blank after '>' is consumed as well.
     */
    private static final String SUFFIX = ".+?-.+?>\\h";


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
