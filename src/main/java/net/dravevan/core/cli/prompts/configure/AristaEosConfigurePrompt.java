/*
 * Supplies configure-prompt regex parts for a learned host name followed by a (config) marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a ARISTA-EOS CONFIGURE prompt.
 *
 */
public final class AristaEosConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Matches "(config)" or a session form "(config-s-<name>)" in any letter case, then '#' with
     * optional spaces, e.g. "sw1(config-s-s1)# ".
     */
    private static final String SUFFIX = "(?i) ?\\((?:config|config-s-.+?)\\) ?# ?";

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
