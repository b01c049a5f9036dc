/*
 * User, '@', host and '>' form the prompt: the prefix runs through '@', the learn fragment covers
 * the host, and the suffix is "> ".
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Sonicos prompt. match '.+?@.+?>\h'
 */
public final class SonicosBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The blank after '>' is required, so "admin@fw1>" alone does not fit.
     */
    private static final String SUFFIX = "> ";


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
