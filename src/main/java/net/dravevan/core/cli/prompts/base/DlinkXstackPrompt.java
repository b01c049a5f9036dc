package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * D-Link xStack (DES/DGS) prompt. match 'DES-3200-28:admin#'
 */
public final class DlinkXstackPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = "[^:\\s]+?";
    /**
     * The model or system name before ':' is learned; the user level after it is not.
     */
    private static final String SUFFIX = ":.+?# ?";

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
