/*
 * Supplies regex fragments for a prompt with an optional "user@" before the name, then an optional
 * '*', a parenthesised mode, and either "> " or '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: (SITE-CORE-PN2) (config-transactions) #
public final class CienaSaos2SectionPrompt extends AbstractPromptDefinition {

    /**
     * The non-greedy ".+?@" is optional as a whole, so names without a user part still fit.
     */
    private static final String PREFIX = "(?:.+?@)?";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\*?\\(.+\\)(?:> | ?# ?)";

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
