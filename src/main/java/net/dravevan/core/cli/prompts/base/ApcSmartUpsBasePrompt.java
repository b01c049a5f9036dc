/*
 * Static prompt. With a null learn fragment, getPromptRegex ignores any learned string and yields
 * 'apc>'. With EOS, that matches text ending in 'apc>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Apc Smart-UPS devices
 */
public final class ApcSmartUpsBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "apc";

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
