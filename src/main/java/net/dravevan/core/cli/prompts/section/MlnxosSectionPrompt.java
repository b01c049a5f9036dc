/*
 * Supplies regex fragments for a prompt with a lazy name, an optional bracketed part, a
 * parenthesised mode, and '#', as in "host [standalone] (config) #".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: 192_168_65_45 (config) #
public final class MlnxosSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The bracketed group is optional as a whole, so "192_168_65_45 (config) #" matches without
     * it.
     */
    private static final String SUFFIX = " ?(?:\\[.+\\])? ?\\(.+\\) ?# ?";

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
