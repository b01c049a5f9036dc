/*
 * Supplies configure-prompt regex parts: no prefix, a lazy learn fragment for the host text, and a
 * suffix that carries the mode marker.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a A10 CONFIGURE prompt.
 *
 */
public final class A10ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Accepts an optional bracketed tag, then (cfg), (conf) or (config) in any case, an optional
     * :digits, an optional letter group in parentheses, then '#', e.g. " [x] (config:1)(act)# ".
     */
    private static final String SUFFIX = "(?: ?\\[.+?\\])?(?i) ?\\((?:cfg|conf|config)(?:\\:\\d+)?\\)(?: ?\\([a-z]++\\))?(?-i) ?# ?";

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
