/*
 * Returns prompt regex fragments: a prefix of text, "@" and more text, a null learn fragment, and
 * a ">" suffix with optional spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class PulsesecureEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?@.+?";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = " ?> ?";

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
