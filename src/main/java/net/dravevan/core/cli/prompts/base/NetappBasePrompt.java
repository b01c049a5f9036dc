/*
 * Supplies constant regex fragments whose prefix opens '(' at a line start and whose suffix closes
 * ')' before '>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetappBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The spaces after ')' and after '>' are optional, e.g. ") > ".
     */
    private static final String SUFFIX = "\\) ?> ?";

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
