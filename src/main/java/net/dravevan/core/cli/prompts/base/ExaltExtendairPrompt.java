package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Exalt ExtendAir menu selection prompt (learn does not apply). match 'Select from 0 to 9, h: '
 */
public final class ExaltExtendairPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "Select from \\d+ to \\d+, h";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = ": ?";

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
