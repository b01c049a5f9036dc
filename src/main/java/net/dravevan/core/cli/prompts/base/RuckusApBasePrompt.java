/*
 * Matches a prompt at a line start made of word characters, dots, '@', '-' and blanks, ended by a
 * colon.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * RuckusAp prompt. match '*:\h'
 */
public final class RuckusApBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)";
    /**
     * The reluctant class stops at the first colon it can; in "ap1: " it fits "ap1" and the suffix
     * fits ": ".
     */
    private static final String LEARN_FRAGMENT = "[\\w\\.@\\- ]+?";
    private static final String SUFFIX = " ?: ?";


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
