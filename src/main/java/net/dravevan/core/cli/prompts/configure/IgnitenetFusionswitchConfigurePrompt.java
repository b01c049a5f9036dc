/*
 * Describes a prompt without a learned part: a "Vty-" prefix with digits and an exact "(config)#"
 * suffix.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a IGNITENET-FUSIONSWITCH CONFIGURE prompt.
 *
 */
public final class IgnitenetFusionswitchConfigurePrompt extends AbstractPromptDefinition {

    /**
     * \d+ takes one or more digits, so "Vty-12(config)#" matches; the suffix allows no space
     * before '(' and needs a lower-case "config".
     */
    private static final String PREFIX = "Vty-\\d+";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "\\(config\\)#";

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
