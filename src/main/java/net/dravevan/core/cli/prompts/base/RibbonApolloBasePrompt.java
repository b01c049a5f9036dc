/*
 * Fixed fragments for a user '@' host '>' prompt: a reluctant prefix through '@', the host as
 * learn fragment, and '>' as suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * RibbonApollo prompt. match '.+?@.+?>\h'
 */
public final class RibbonApolloBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The trailing blank is optional, so "admin@edge>" and "admin@edge> " both fit.
     */
    private static final String SUFFIX = "> ?";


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
