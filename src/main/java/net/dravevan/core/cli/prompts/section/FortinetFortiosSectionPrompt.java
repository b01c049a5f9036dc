/*
 * Supplies regex fragments for a prompt with a lazy name, a parenthesised part, one space, '#' or
 * '$', and a trailing space.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: FortiSwitch-108F-POE (Interface 25) $
public final class FortinetFortiosSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Both the space before '#'/'$' and the space after it are required.
     */
    private static final String SUFFIX = " ?\\(.+\\) [#$] ";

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
