/*
 * Supplies configure-prompt regex parts for a learned host name followed by a config marker that
 * may name a sub-mode.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a IS5 CONFIGURE prompt.
 *
 */
public final class Is5ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Accepts "(config)" or "(config-<text>)" in lower case with no space before '#', e.g.
     * "sw1(config-if)# ".
     */
    private static final String SUFFIX = "\\(config(?:-.+?)?\\)# ?";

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
