/*
 * Learnable prompt with no prefix: a lazy name and '#', with one optional space allowed on each
 * side.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Cisco ISE devices
 */
public final class CiscoIseBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Learning 'node-2 # ' captures 'node-2'. That then widens to 'node' plus the incremental
     * pattern.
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
