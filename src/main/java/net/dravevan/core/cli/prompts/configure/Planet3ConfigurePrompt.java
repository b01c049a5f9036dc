/*
 * Supplies configure-prompt regex parts where the mode name is joined to the host name by an
 * underscore.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a PLANET3 CONFIGURE prompt.
 */
public final class Planet3ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Accepts _cfg, _conf or _config in any case, then '#' with optional spaces, e.g. "sw1_config#
     * "; a "(config)" form in parentheses does not match.
     */
    private static final String SUFFIX = "(?i)_(?:cfg|conf|config) ?# ?";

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
