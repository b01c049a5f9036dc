/*
 * Supplies configure-prompt regex parts where the learned text includes its own parentheses.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a NETGEAR-MSERIES CONFIGURE prompt.
 *
 */
public final class NetgearMseriesConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * The parentheses are part of the learned value, so "(sw1) (Config)# " learns "(sw1)"; the
     * lazy .+? stops at the first ')' that lets the suffix match.
     */
    private static final String LEARN_FRAGMENT = "\\(.+?\\)";

    private static final String SUFFIX = "(?i) ?\\((?:cfg|conf|config)\\) ?# ?";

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
