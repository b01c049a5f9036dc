/*
 * Supplies regex fragments for a prompt where any lazy text precedes a parenthesised mode and '#',
 * with no learned name part.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: GPON_XXXX(config)#
public final class FiberhomeSectionPrompt extends AbstractPromptDefinition {
    /**
     * The name text is matched by the prefix itself, since the learn fragment is null.
     */
    private static final String PREFIX = ".+?";

    private static final String LEARN_FRAGMENT = null;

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
