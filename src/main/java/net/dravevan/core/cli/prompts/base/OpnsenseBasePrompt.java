/*
 * Supplies regex fragments for two prompt shapes; the prefix and suffix getters each join two
 * constants as a non-capturing alternation.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpnsenseBasePrompt extends AbstractPromptDefinition {

    private static final String BASH_PREFIX = "\\[.+?@";
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String BASH_SUFFIX = "\\h.{1,32}\\][$]\\h?";
    private static final String SUFFIX = ":.{1,32}?\\h?[%$]\\h?";

    @Override
    public String getPrefixRegex() {
        // The alternation tries '.+?@' first, so the bracketed form is used only when that branch
        // fails.
        return "(?:" + PREFIX + "|" + BASH_PREFIX + ")";
    }

    @Override
    public String getLearnRegex() {
        return LEARN_FRAGMENT;
    }

    @Override
    public String getSuffixRegex() {
        return "(?:" + SUFFIX + "|" + BASH_SUFFIX + ")";
    }

}
