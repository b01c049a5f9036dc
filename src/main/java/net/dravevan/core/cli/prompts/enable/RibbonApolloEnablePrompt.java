/*
 * Returns prompt regex fragments: a prefix of lazy text then "@", a lazy learn fragment, and a "#"
 * suffix with an optional trailing space.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class RibbonApolloEnablePrompt extends AbstractPromptDefinition {

    /**
     * Lazy, so on "a@b@c" it stops at the earliest "@" that lets the match succeed.
     */
    private static final String PREFIX = ".+?@";

    private static final String LEARN_FRAGMENT = ".+?";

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
