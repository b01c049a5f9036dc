/*
 * Describes a configure prompt with no learned part: text starting with "Config", then ">>" with
 * optional spaces around it.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a ADVA-MRV CONFIGURE prompt.
 *
 */
public final class AdvaMrvConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "Config.+?";

    /**
     * Null here, so this definition supplies no learn fragment; the lazy prefix spans the variable
     * text.
     */
    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = " ?>> ?";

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
