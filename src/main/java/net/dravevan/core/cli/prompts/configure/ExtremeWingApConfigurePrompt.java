/*
 * Supplies configure-prompt regex parts for a learned host name followed by a mode marker that
 * ignores case.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a EXTREME-WING-AP CONFIGURE prompt.
 *
 */
public final class ExtremeWingApConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * An optional '*' may come right before '#', so both "ap1(config)#" and "ap1 (config) *# "
     * match.
     */
    private static final String SUFFIX = "(?i) ?\\((?:cfg|conf|config)\\) ?\\*?# ?";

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
