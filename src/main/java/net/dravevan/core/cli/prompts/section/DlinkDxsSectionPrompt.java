/*
 * Supplies regex fragments for a prompt where the name is in parentheses, followed by a
 * parenthesised mode and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: 10.10.20.200:1 (Volantis) (config) #
public final class DlinkDxsSectionPrompt extends AbstractPromptDefinition {
    private static final String PREFIX = "\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) ?\\(.+\\) ?# ?";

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
