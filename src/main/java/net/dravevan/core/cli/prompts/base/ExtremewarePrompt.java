package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ExtremeWare prompt. match 'Summit48i:12 # '
 */
public final class ExtremewarePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)(?:\\* ?)?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The leading '* ' marks unsaved configuration; the trailing ':12' command counter is learned as an incremental part.
     */
    private static final String SUFFIX = " ?[#>] ?";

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
