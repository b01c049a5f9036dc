/*
 * Supplies constant regex fragments for a 'name@' prompt whose suffix ends in '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpenwrtBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Between ':' and '#' lie 1 to 32 characters, taken lazily, then optional horizontal space on
     * each side of '#'.
     */
    private static final String SUFFIX = ":.{1,32}?\\h?#\\h?";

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
