/*
 * Supplies configure-prompt regex parts for a host name in parentheses, with the opening
 * parenthesis as the prefix.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a ARUBA-WIFI-CONTROLLER_1 CONFIGURE prompt.
 *
 */
public final class ArubaWifiController1ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * After the closing parenthesis come " (config)", an optional '*' or '^' marker and '#', e.g.
     * "(ctrl1) (config) *# ".
     */
    private static final String SUFFIX = "\\) \\(config\\) ?[*^]? ?# ?";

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
