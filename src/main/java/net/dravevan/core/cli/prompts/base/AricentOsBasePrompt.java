/*
 * Learnable prompt with no prefix: a name followed by '#' and exactly one space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Aricent OS devices
 */
public final class AricentOsBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * A learned 'sw-01' becomes \Qsw\E plus the incremental pattern, so 'sw-02# ' also matches.
     */
    private static final String SUFFIX = "# ";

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
