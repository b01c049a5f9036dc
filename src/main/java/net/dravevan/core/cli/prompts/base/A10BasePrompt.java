/*
 * Learnable prompt: a lazily matched name, then an optional bracketed tag, an optional
 * parenthesised word, and '>' with optional spaces on either side.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for A10 devices
 */
public final class A10BasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The possessive [a-zA-Z]++ never gives letters back once it has taken them.
     */
    private static final String SUFFIX = "(?: ?\\[.+?\\])?(?: ?\\([a-zA-Z]++\\))? ?> ?";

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
