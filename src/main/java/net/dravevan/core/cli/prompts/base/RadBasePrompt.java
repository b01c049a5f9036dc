/*
 * Empty prefix, a greedy learn fragment and a '#' suffix together describe a prompt that is any
 * text ending in '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Rad prompt. match '.+#\h'
 */
public final class RadBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+";
    /**
     * The blank after '#' is optional, so both "r1#" and "r1# " end here.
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
