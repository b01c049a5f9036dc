/*
 * Returns constant regex fragments for a parenthesised prompt; the suffix accepts ")#", ") #", ")#
 * " or ") # ".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class UbntEsEnablePrompt extends AbstractPromptDefinition {

    /**
     * (?m)^ pins the open parenthesis to the start of a line, then (?-m) turns multiline mode off
     * again.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "\\) ?# ?";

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
