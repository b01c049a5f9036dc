/*
 * Returns prompt regex fragments: a prefix of bracketed text, an optional "user@" and two
 * space-separated words; a null learn fragment; and "#".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MeinbergLinuxEnablePrompt extends AbstractPromptDefinition {

    /**
     * The greedy ".+" inside the brackets extends to the last "]" that still lets the rest of the
     * pattern match.
     */
    private static final String PREFIX = "\\[.+\\] ?(?:.+?@)?.+? .+?";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "# ?";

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
