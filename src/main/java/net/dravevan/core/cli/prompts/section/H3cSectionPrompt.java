/*
 * Supplies regex fragments for a square-bracketed prompt. The name must hold at least one ASCII
 * letter or digit, and the closing ']' may be followed by an optional space.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// <H3C-LSBM2MACS2-311>
// [~H3C-LSBM2MACS2-311-X]
// [*H3C-LSBM2MACS2-311-X]
// [H3C-LSBM2MACS2-311-X]
public final class H3cSectionPrompt extends AbstractPromptDefinition {

    /**
     * Only bracketed forms fit, since '[' is required. An optional '~' is consumed here.
     */
    private static final String PREFIX = "\\[~?";

    /**
     * A '*' after '[' is not in the prefix, so the leading .*? of this fragment absorbs it.
     */
    private static final String LEARN_FRAGMENT = ".*?[0-9a-zA-Z]+?.*?";

    private static final String SUFFIX = ".+\\] ?";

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
