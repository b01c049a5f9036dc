/*
 * Supplies constant regex fragments for a line-anchored prompt ending in '>>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NokiaWaveliteBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?:";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * An optional '>'-led part may come before '>>', e.g. ">x>> "; the final space is optional.
     */
    private static final String SUFFIX = "(?:>.+?)?>> ?";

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
