/*
 * Supplies constant regex fragments; the learn fragment is restricted to word characters, '-' and
 * '.'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetelasticBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\[?.+?@";
    /**
     * It starts and ends with a word character, so it needs at least two characters, e.g. "a-b.c".
     */
    private static final String LEARN_FRAGMENT = "\\w[\\-\\.\\w]*?\\w";
    private static final String SUFFIX = "(?: .+?\\])?# ?";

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
