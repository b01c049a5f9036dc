/*
 * Supplies prefix, learn and suffix regex fragments from constants; the learn getter returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public class Is5Switch2BasePrompt extends AbstractPromptDefinition {

    /**
     * (?m) enables multiline so ^ matches at any line start, then (?-m) disables it for whatever
     * follows.
     */
    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = ">";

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
