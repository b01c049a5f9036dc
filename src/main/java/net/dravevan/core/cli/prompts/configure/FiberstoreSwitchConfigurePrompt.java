/*
 * Supplies configure-prompt regex parts for a learned host name joined to a conf or config marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class FiberstoreSwitchConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The leading character may be a space, '_' or '(', and the ')' is optional, so "sw1_config#",
     * "sw1 conf #" and "sw1(config)#" all match.
     */
    private static final String SUFFIX = "(?i)[ _\\(](?:conf|config)[\\)]? ?# ?";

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
