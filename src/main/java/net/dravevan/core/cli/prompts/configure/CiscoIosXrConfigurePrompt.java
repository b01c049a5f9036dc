/*
 * Supplies configure-prompt regex parts whose fixed prefix is a slash-separated node path ending
 * in a CPU label and a colon.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class CiscoIosXrConfigurePrompt extends AbstractPromptDefinition {

    /**
     * Matches, for example, "RP/0/RP0/CPU0:"; an optional "F<digit>" plus '.', ':', '_' or '-' may
     * come before the second field's digits.
     */
    private static final String PREFIX = "[\\w-]+\\/(?:F\\d[.:_-])?\\d+\\/[\\w-]+\\d+\\/CPU\\d:";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\(config\\) ?# ?";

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
