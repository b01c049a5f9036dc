/*
 * Supplies constant regex fragments whose suffix is '>' with an optional '-' before it.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OmniswitchBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Matches ">", "->" and " -> ", since each space and the '-' are optional.
     */
    private static final String SUFFIX = " ?-?> ?";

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
