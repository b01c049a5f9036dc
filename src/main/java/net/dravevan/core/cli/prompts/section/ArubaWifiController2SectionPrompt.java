/*
 * Supplies regex fragments for a parenthesised name followed by an optional '*' or '^' marker, a
 * required bracketed tag, a parenthesised mode, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: (MC2) [MDC] (config) #
public final class ArubaWifiController2SectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Unlike the unbracketed variant, the marker comes before "[tag]", and the tag must be
     * present.
     */
    private static final String SUFFIX = "\\) ?[*^]? ?\\[.+?\\] \\(.+\\) ?# ?";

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
