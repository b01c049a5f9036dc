/*
 * Supplies regex fragments for a prompt made of a fixed "Vty-<digits>" prefix and a parenthesised
 * mode with '#' directly after it.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt Vty-0#
public final class EdgecoreSectionPrompt extends AbstractPromptDefinition {
    private static final String PREFIX = "Vty-\\d+";

    /**
     * There is no learned name part here, so only the fixed prefix and the suffix describe the
     * prompt.
     */
    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "\\(.+\\)#";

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
