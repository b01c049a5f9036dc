/*
 * Returns prompt regex fragments: an empty prefix, a lazy learn fragment, and a "(config)#" suffix
 * with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class KontronOltEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * "(?i)" makes only "(config)" case-insensitive, so "(CONFIG)#" fits; "(?-i)" then restores
     * case-sensitive matching.
     */
    private static final String SUFFIX = "(?i) ?\\(config\\)(?-i) ?# ?";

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
