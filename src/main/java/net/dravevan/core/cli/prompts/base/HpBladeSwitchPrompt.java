package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * HP GbE blade switch menu prompt (learn does not apply). match '>> Main# '
 */
public final class HpBladeSwitchPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ">> ?";
    private static final String LEARN_FRAGMENT = null;
    /**
     * The menu name between '>>' and '#' changes with the menu.
     */
    private static final String SUFFIX = ".+?# ?";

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
