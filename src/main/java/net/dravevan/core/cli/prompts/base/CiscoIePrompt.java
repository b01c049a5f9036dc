/*
 * Learnable prompt with no prefix: a lazily matched name, then '#' and an optional space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Cisco IE devices
 */
public final class CiscoIePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * A learned 'ie.12' becomes \Qie\E plus the incremental pattern, so 'ie.7#' matches too.
     */
    private static final String SUFFIX = "# ?";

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
