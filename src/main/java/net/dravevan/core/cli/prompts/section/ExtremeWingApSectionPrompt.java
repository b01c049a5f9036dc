/*
 * Supplies regex fragments for a prompt with a lazy name, a parenthesised mode, an optional '*'
 * marker, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: ap3000(config)#
public final class ExtremeWingApSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The '*' may only appear between ')' and '#', for example "ap3000(config)*#".
     */
    private static final String SUFFIX = " ?\\(.+\\) ?\\*?# ?";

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
