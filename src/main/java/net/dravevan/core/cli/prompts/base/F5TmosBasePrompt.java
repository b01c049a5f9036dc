package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * F5 TMOS bash prompt, before 'tmsh'. match '[admin@server:Active:Standalone] config# '
 */
public final class F5TmosBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\[";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The user is learned, as in the tmsh prompt; host, failover state and path are not.
     */
    private static final String SUFFIX = "@.+?\\] ?.*?[#$] ?";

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
