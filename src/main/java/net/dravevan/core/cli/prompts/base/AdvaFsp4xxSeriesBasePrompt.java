/*
 * Learnable two-line prompt: a '[node N]' line, one or two line breaks, text up to '@', the
 * learned name, then '>' and an optional space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for ADVA FSP 4xx series devices
 */
public final class AdvaFsp4xxSeriesBasePrompt extends AbstractPromptDefinition {

    /**
     * Any of \n, \r or \r\n counts as a break.
     */
    private static final String PREFIX = "\\[node \\d+\\](?:\\n|\\r|\\r\\n){1,2}.+?@";

    private static final String LEARN_FRAGMENT = ".+?";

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
