/*
 * Supplies configure-prompt regex parts for a host name in parentheses at the start of a line,
 * followed by a config marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a NETAPP CONFIGURE prompt.
 *
 */
public final class NetappConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The space after ')' is optional, so both "(n1)(config)#" and "(n1) (Config) # " match.
     */
    private static final String SUFFIX = "\\) ?\\([Cc]onfig\\) ?# ?";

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
