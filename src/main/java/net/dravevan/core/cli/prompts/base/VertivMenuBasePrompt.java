/*
 * Matches a fixed menu prompt rather than a host prompt: empty prefix, no learn fragment, and all
 * literal text in the suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * VertivMenu prompt. match '\h\h\h\hEnter selection:\h'
 */
public final class VertivMenuBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Exactly four horizontal whitespace characters must come before "Enter selection:" and one
     * must follow it.
     */
    private static final String SUFFIX = "\\h{4}Enter selection:\\h";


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
