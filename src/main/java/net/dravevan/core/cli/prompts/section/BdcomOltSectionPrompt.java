/*
 * Supplies regex fragments for a prompt where the name is followed directly by "_config_", a mode
 * word, optional horizontal whitespace, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class BdcomOltSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * \h matches a horizontal whitespace character only, so a line break cannot sit between the
     * mode and '#'.
     */
    private static final String SUFFIX = "_config_.+?\\h?# ?";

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
