/*
 * Returns prompt regex fragments for a "(name) #" prompt at line start: a "(" prefix, a lazy learn
 * fragment, and ")" plus a hash suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetappEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The spaces after ")" and after "#" are optional, so ")#" and ") # " both match.
     */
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
