package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * D-Link DXS user mode prompt. match '(DXS-3400) >'
 */
public final class DlinkDxsBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The name between '(' and ')' is learned; the enable prompt ends with '#' instead of '>'.
     */
    private static final String SUFFIX = "\\) ?> ?";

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
