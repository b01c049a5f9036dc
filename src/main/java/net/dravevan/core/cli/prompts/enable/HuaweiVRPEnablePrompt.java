/*
 * Returns bracketed prompt regex fragments; the prefix allows "HRP_M" or "HRP_S" and then "~"
 * before "[".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class HuaweiVRPEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:HRP_[MS])?\\[~?";

    /**
     * Digits alone do not satisfy this fragment; at least one letter is required.
     */
    private static final String LEARN_FRAGMENT = ".*?[a-zA-Z]+.*?";

    /**
     * An optional dash followed by text may come before "]", then one optional space.
     */
    private static final String SUFFIX = "(?:-.+?)?\\] ?";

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
