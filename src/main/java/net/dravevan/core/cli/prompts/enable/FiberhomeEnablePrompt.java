/*
 * Returns fixed prompt regex fragments: a lazy any-text prefix, a null learn fragment, and a hash
 * suffix with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class FiberhomeEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";

    private static final String LEARN_FRAGMENT = null;

    /**
     * Both spaces are optional, so " # ", "# " and "#" all match this suffix.
     */
    private static final String SUFFIX = " ?# ?";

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
