package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * FortiOS prompt. match 'FGT60E # ' and 'FortiSwitch-108F-POE $ '
 */
public final class FortinetFortiosPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * '#' for administrators, '$' for read-only users; a space on both sides.
     */
    private static final String SUFFIX = " [#$] ";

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
