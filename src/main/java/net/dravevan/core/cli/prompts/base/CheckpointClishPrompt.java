/*
 * Learnable prompt: an optional '[...] ' tag, the lazy name, then an optional marker that is
 * either ':' with digits or 'mplane'/'dplane', and finally '>' with an optional space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Checkpoint devices
 */
public final class CheckpointClishPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:\\[.+\\] )?";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "(?::\\d+|[md]plane)?> ?";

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
