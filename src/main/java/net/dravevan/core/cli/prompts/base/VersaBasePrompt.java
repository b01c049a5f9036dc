/*
 * A user prefix through '@', a reluctant host learn fragment, and a '>' suffix with an optional
 * "-cli" form the prompt.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Versa prompt. match '.+?@.+?(?:-cli)?> ?'
 */
public final class VersaBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * In "admin@r1-cli> " the suffix can take "-cli> ", leaving "r1" as the host; the blank is
     * optional.
     */
    private static final String SUFFIX = "(?:-cli)?> ?";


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
