/*
 * Supplies constant regex fragments for a '$' prompt led by a bracketed part; the learn getter
 * returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MeinbergLinuxBasePrompt extends AbstractPromptDefinition {

    /**
     * The bracket text is greedy, so it extends to the latest ']' that still lets the rest match.
     */
    private static final String PREFIX = "\\[.+\\] ?(?:.+?@)?.+? .+?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = "\\$ ?";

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
