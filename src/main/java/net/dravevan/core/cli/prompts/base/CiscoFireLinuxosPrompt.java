/*
 * Static prompt. With no learn fragment, the regex is a line-start anchor, '>' and an optional
 * space, so with EOS the last line must be '>' or '> '.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Cisco Firelinuxos devices
 */
public final class CiscoFireLinuxosPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "> ?";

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
