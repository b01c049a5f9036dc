/*
 * Learnable prompt anchored at a line start: the name sits inside parentheses, followed by '>'
 * with optional spaces around it.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Cisco WLC WiFi controllers
 */
public final class CiscoWlcBasePrompt extends AbstractPromptDefinition {

    /**
     * This prefix keeps the anchor, so getPromptRegexForLearning does not add a second one.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) ?> ?";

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
