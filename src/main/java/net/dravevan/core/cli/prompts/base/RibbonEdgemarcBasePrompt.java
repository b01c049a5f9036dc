/*
 * Anchors the prompt at a line start and ends it at '#', with no learn fragment; the prefix
 * enables multiline mode only for '^' and turns it off again with '(?-m)'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * RibbonEdgemarc prompt. match '.+?#\h'
 */
public final class RibbonEdgemarcBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * The blank after '#' is optional.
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
