/*
 * Returns prompt regex fragments: an empty prefix, a learn fragment that must start and end with a
 * word character, and a hash suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetelasticEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * Requires at least two characters: "a-b.c" fits, while "a" and "-a" do not.
     */
    private static final String LEARN_FRAGMENT = "\\w[\\-\\.\\w]*?\\w";

    private static final String SUFFIX = " ?# ?";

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
