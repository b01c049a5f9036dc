/*
 * Learnable prompt: the prefix takes at least one character and a ':', and the learned name runs
 * to '>' plus one space. For example, 'fab:sw1> ' learns 'sw1'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Brocade FOS devices
 */
public final class BrocadeFosPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?:";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "> ";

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
