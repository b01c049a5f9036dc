/*
 * Returns prompt regex fragments for a prompt like "(name) #": a line-start "(" prefix, a lazy
 * learn fragment, and a ") #" suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class Hp1920sEnablePrompt extends AbstractPromptDefinition {

    /**
     * "(?m)" lets "^" match after any line break, then "(?-m)" turns multiline mode off again for
     * the rest.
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
