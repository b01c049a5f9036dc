/*
 * Supplies constant regex fragments: a lazy learn fragment of one or more characters and a '#'
 * suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MetaswitchBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Each space around '#' is optional and at most one.
     */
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
