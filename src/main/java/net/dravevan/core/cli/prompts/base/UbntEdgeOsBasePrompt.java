/*
 * A user prefix through '@', the host as learn fragment, and a suffix from the colon through "$ "
 * describe the prompt.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UbntEdgeOs prompt. match '.+@.+:.+\$\h'
 */
public final class UbntEdgeOsBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The '$' is escaped as a literal, so "admin@r1:~$ " fits and prompts ending in '#' do not.
     */
    private static final String SUFFIX = ":.+?\\$ ";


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
