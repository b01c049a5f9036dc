/*
 * Returns prompt regex fragments: an optional "user@" prefix, a lazy learn fragment, and a hash
 * suffix ending in one horizontal whitespace.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class IxSystemsNasEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:.+?@)?";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * An optional tail starting with ":" or "[" may come before "#", and "\h" requires exactly one
     * trailing space or tab.
     */
    private static final String SUFFIX = "(?:[:\\[].*?)? ?#\\h";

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
