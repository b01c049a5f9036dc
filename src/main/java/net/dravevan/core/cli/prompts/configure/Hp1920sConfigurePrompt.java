/*
 * Supplies configure-prompt regex parts for a host name in parentheses that must start a line.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a HP-1920S CONFIGURE prompt.
 *
 */
public final class Hp1920sConfigurePrompt extends AbstractPromptDefinition {

    /**
     * (?m) is on only for '^', so '(' must sit at a line start; (?-m) then turns it off, e.g.
     * "(sw1) (Config)#".
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) \\([Cc]onfig\\) ?# ?";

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
