/*
 * Supplies configure-prompt regex parts whose prefix only anchors at a line start, so the learned
 * text runs from there to the marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a POSITRON-GAM CONFIGURE prompt.
 *
 */
public class PositronGamConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";

    /**
     * Uses * rather than +, so the learned part may be empty and a bare "(config)#" at line start
     * still matches; the suffix ignores letter case.
     */
    private static final String LEARN_FRAGMENT = ".*?";

    private static final String SUFFIX = "(?i)\\(config\\)# ?";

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
