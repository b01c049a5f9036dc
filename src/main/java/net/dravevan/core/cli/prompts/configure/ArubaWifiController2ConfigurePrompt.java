/*
 * Supplies configure-prompt regex parts for a host name in parentheses, followed by a marker, a
 * bracketed tag and (config).
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a ARUBA-WIFI-CONTROLLER_2 CONFIGURE prompt.
 *
 */
public final class ArubaWifiController2ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The optional '*' or '^' sits before a required bracketed tag, e.g. "(ctrl1) *[node] (config)
     * # ".
     */
    private static final String SUFFIX = "\\) ?[*^]? ?\\[.+?\\] \\(config\\) ?# ?";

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
