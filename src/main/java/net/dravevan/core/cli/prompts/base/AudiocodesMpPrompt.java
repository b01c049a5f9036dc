/*
 * Static prompt. The null learn fragment makes getPromptRegex ignore learned text and yield a
 * line-start anchor plus '/>'. With EOS, the last line must therefore be exactly '/>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Audiocodes devices
 */
public final class AudiocodesMpPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\/";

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
