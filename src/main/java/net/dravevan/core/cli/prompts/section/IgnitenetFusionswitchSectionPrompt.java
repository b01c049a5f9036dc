/*
 * Supplies regex fragments for a prompt made of a fixed "Vty-<digits>" prefix and a parenthesised
 * mode with '#' directly after it. The fragments are identical to EdgecoreSectionPrompt.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt Vty-ETH-AC02#
public final class IgnitenetFusionswitchSectionPrompt extends AbstractPromptDefinition {
    private static final String PREFIX = "Vty-\\d+";

    /**
     * There is no learned name part, so a name such as "ETH-AC02" must sit inside the
     * parenthesised suffix to match.
     */
    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "\\(.+\\)#";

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
