/*
 * Returns prompt regex fragments: a parenthesised prefix with any text inside, a null learn
 * fragment, and a hash suffix with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class HarmonicEnablePrompt extends AbstractPromptDefinition {

    /**
     * Needs at least one character between the parentheses, so "()" does not match.
     */
    private static final String PREFIX = "\\(.+?\\)";

    private static final String LEARN_FRAGMENT = null;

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
