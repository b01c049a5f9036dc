/*
 * Supplies constant regex fragments whose learn fragment itself includes parentheses around the
 * name.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetgearMseriesBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    /**
     * Lazy text between a literal '(' and ')', e.g. "(sw1)"; the parentheses belong to this
     * fragment, not the prefix.
     */
    private static final String LEARN_FRAGMENT = "\\(.+?\\)";
    private static final String SUFFIX = " ?> ?";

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
