/*
 * Describes a prompt with no learned part: "Vty-" and digits, then exactly "(config)#".
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a EDGECORE CONFIGURE prompt.
 *
 */
public final class EdgecoreConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "Vty-\\d+";

    private static final String LEARN_FRAGMENT = null;

    /**
     * Spaces and case are fixed: "Vty-0(config)#" matches, but "Vty-0 (config)#" and
     * "Vty-0(Config)#" do not.
     */
    private static final String SUFFIX = "\\(config\\)#";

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
