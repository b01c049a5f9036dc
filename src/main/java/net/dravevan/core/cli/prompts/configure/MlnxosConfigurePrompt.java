/*
 * Supplies configure-prompt regex parts for a learned host name, an optional bracketed tag and a
 * mode marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a MLNXOS CONFIGURE prompt.
 *
 */
public final class MlnxosConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The bracket part is greedy, so in "sw1 [a] [b] (config) # " it takes "[a] [b]" while the
     * lazy learn fragment keeps "sw1".
     */
    private static final String SUFFIX = "(?i) ?(?:\\[.+\\])? ?\\((?:conf|config)\\) ?# ?";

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
