/*
 * Learnable prompt in parentheses: '(' opens it and the lazy learned name follows. It closes with
 * ')', a space, an optional '*' and '#', with no trailing space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Aruba Gateway devices
 */
public final class ArubaGatewayBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) \\*?#";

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
