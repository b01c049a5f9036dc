/*
 * Learnable prompt in square brackets. The prefix skips text up to an '@', the learned name
 * follows, and the suffix needs a space or colon, more text, then ']# '.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Adtran OLT series devices
 */
public final class AdtranOltBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\[.+?@";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "[ :].+\\]# ";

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
