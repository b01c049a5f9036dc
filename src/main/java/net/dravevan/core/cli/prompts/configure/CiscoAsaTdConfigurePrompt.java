/*
 * Describes a prompt with no learned part: any text taken lazily by the prefix, then '#' with
 * optional spaces.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a CISCO-ASA-TD CONFIGURE prompt.
 *
 */
public final class CiscoAsaTdConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";

    /**
     * Null, so nothing is learned; the suffix has no (config) marker, so any text ending in '#'
     * fits.
     */
    private static final String LEARN_FRAGMENT = null;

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
