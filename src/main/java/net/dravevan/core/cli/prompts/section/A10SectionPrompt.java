/*
 * Supplies regex fragments for a config-mode prompt: no prefix, a lazily matched name, then an
 * optional bracketed tag, a parenthesised mode and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: LTM-CE (8-core, 32g, 28g)# , LTM-CE (4-core, 16g, 12g)(config)#
public final class A10SectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Because \(.+\) is greedy, it can span several groups, so "(4-core, 16g, 12g)(config)" fits
     * as one mode.
     */
    private static final String SUFFIX = "(?: ?\\[.+?\\])? ?\\(.+\\) ?# ?";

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
