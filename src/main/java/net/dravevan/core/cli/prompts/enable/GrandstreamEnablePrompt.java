/*
 * Returns fixed prompt regex fragments: an empty prefix, a lazy one-or-more learn fragment, and a
 * literal "(config)# " suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class GrandstreamEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The parentheses are escaped to match literally, and the trailing space is required, so
     * "(config)#" without it fails.
     */
    private static final String SUFFIX = "\\(config\\)# ";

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
