/*
 * Returns prompt regex fragments: an empty prefix, a lazy learn fragment, and a hash suffix that
 * may carry a bracketed tag.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MlnxosEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Matches " [x] # " and a bare "#" alike, since the bracket group and each space are optional.
     */
    private static final String SUFFIX = " ?(?:\\[.+?\\])? ?# ?";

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
