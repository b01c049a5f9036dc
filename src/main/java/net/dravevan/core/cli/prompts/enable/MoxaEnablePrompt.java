/*
 * Returns prompt regex fragments: an optional case-insensitive "moxa" and "_" prefix, a lazy learn
 * fragment, and a "(config)#" suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MoxaEnablePrompt extends AbstractPromptDefinition {

    /**
     * Both parts are optional, so this prefix can match empty text; "MOXA_" and "moxa" also fit.
     */
    private static final String PREFIX = "(?i)(?:moxa)?_?";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = " ?\\(config\\) ?# ?";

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
