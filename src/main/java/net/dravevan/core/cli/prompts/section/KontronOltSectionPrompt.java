/*
 * Supplies the same three fragments as GenericSectionPrompt: a lazy name, an optional space, a
 * parenthesised mode, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class KontronOltSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Spaces are optional on both sides of the mode, so "olt(config)#" and "olt (config) # " both
     * fit.
     */
    private static final String SUFFIX = " ?\\(.+\\) ?# ?";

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
