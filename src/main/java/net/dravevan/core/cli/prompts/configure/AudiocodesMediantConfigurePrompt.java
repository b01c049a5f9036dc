/*
 * Supplies configure-prompt regex parts for a learned host name followed by a system configuration
 * marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a AUDIOCODES-MEDIANT CONFIGURE prompt.
 *
 */
public final class AudiocodesMediantConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Only "(config-system)" is accepted, in any letter case, with optional spaces around it and
     * after '#', so a plain "(config)#" does not match.
     */
    private static final String SUFFIX = "(?i) ?\\(config-system\\) ?# ?";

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
