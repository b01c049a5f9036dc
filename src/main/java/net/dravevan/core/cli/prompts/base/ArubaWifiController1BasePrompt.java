/*
 * Learnable line-start prompt: a parenthesised name, an optional '*' or '^', then '>', with
 * optional single spaces between these pieces.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Aruba WiFi Controllers
 */
public final class ArubaWifiController1BasePrompt extends AbstractPromptDefinition {

    /**
     * The anchor is already present, so the learning regex reuses this prefix as is.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) ?[*^]? ?> ?";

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
