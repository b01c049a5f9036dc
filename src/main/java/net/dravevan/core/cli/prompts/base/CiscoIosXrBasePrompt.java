/*
 * Learnable prompt whose prefix is a slash-separated location ending in a 'CPU' number and ':',
 * such as 'A/0/B1/CPU0:'. The lazy name follows, then '>' and an optional space.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for IOS XR devices
 */
public final class CiscoIosXrBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "[\\w-]+?\\/(?:F\\d[.:_-])?\\d+?\\/[\\w-]+?\\d+?\\/CPU\\d:";

    private static final String LEARN_FRAGMENT = ".+?";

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
