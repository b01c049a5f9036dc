/*
 * Learnable prompt: a parenthesised name, an optional '*' or '^', a required bracketed tag, then
 * '>'. This prefix has no anchor, so only getPromptRegexForLearning adds one.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Aruba WiFi Controllers
 */
public final class ArubaWifiController2BasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) ?[*^]? ?\\[.+?\\] ?> ?";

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
