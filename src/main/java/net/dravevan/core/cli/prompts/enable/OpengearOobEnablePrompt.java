/*
 * Returns prompt regex fragments: a "user@" prefix at line start, a lazy learn fragment, and a
 * suffix of ":" and text ending in "# ".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpengearOobEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?@";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * A colon plus one or more characters must come before "# ".
     */
    private static final String SUFFIX = ":.+?# ";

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
