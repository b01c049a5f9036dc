package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * IgniteNet FusionSwitch user mode prompt definition (learn does not apply). match 'Vty-0>'
 */
public final class IgnitenetFusionswitchBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "Vty-\\d+?";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Same as the enable prompt, with '>' for '#'.
     */
    private static final String SUFFIX = ">";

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
