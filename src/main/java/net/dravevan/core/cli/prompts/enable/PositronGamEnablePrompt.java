/*
 * Returns prompt regex fragments: a line-start anchor as the prefix, a learn fragment that may be
 * empty, and a "#" suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public class PositronGamEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";

    /**
     * Unlike ".+?", this accepts zero characters.
     */
    private static final String LEARN_FRAGMENT = ".*?";

    private static final String SUFFIX = "# ?";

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
