/*
 * Returns prompt regex fragments: an empty prefix, a parenthesised learn fragment, and a hash
 * suffix with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetgearMseriesEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * The parentheses belong to the learn fragment itself, so for "(sw1) #" this fragment matches
     * "(sw1)" with its parentheses.
     */
    private static final String LEARN_FRAGMENT = "\\(.+?\\)";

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
