/*
 * Returns prompt regex fragments for a "(name) #" prompt: "(" with an optional space, a lazy learn
 * fragment, and ")" plus a hash suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class QuantaEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\( ?";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Up to two optional spaces may sit between ")" and "#", as in ")  #".
     */
    private static final String SUFFIX = " ?\\) ? ?# ?";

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
