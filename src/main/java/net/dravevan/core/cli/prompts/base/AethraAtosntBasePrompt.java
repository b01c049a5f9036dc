/*
 * Learnable prompt anchored at a line start: a name that begins with a word character, then one or
 * two '>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Aethra ATOSNT devices
 */
public final class AethraAtosntBasePrompt extends AbstractPromptDefinition {

    /**
     * This prefix already starts with the anchor, so getPromptRegexForLearning does not prepend
     * another one.
     */
    private static final String PREFIX = "(?m)^(?-m)";

    private static final String LEARN_FRAGMENT = "\\w.+?";

    private static final String SUFFIX = ">>?";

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
