/*
 * Supplies configure-prompt regex parts for a host name in parentheses followed by a mode marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a DLINK-DXS CONFIGURE prompt.
 *
 */
public final class DlinkDxsConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The closing parenthesis comes before (?i), so only the mode text (cfg), (conf) or (config)
     * ignores case, e.g. "(sw1) (Config)# ".
     */
    private static final String SUFFIX = "\\)(?i) ?\\((?:cfg|conf|config)\\) ?# ?";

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
