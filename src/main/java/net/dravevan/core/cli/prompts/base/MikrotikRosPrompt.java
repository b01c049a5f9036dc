/*
 * Supplies constant regex fragments for a bracketed prompt ending in '> '; the learn getter
 * returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MikrotikRosPrompt extends AbstractPromptDefinition {

    /**
     * The opening may be '[' or '<', but the closing must be ']', followed by a space and lazy
     * text.
     */
    private static final String PREFIX = "[\\[<].+?\\] .*?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = "> ";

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
