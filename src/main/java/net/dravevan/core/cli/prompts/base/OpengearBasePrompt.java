/*
 * Supplies constant regex fragments for a line-anchored prompt; the learn getter returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpengearBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Either '#' or '$', and the single space after it is required.
     */
    private static final String SUFFIX = "[#$] ";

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
