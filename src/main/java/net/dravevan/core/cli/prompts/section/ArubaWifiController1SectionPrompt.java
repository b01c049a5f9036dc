/*
 * Supplies regex fragments for a prompt whose name sits in parentheses and is followed by a
 * parenthesised part, an optional '*' or '^' marker, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: (controller.example) (Master) (config) #
public final class ArubaWifiController1SectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Only one space may come between the name's ')' and the next '('. The greedy \(.+\) can cover
     * "(Master) (config)" together.
     */
    private static final String SUFFIX = "\\) \\(.+\\) ?[*^]? ?# ?";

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
