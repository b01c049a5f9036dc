/*
 * Learnable prompt with no prefix: a lazy name and '#', with one optional space allowed on each
 * side.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Cisco SDWAN controllers
 */
public final class CiscoSdWanBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Both spaces are optional, so 'vs1#' and 'vs1 # ' both fit the regex built from a learned
     * 'vs1'.
     */
    private static final String SUFFIX = " ?# ?";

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
