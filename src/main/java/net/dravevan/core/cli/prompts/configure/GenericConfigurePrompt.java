/*
 * Supplies configure-prompt regex parts for the common form: a learned host name, then a mode
 * marker in parentheses and '#'.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a GENERIC CONFIGURE prompt.
 *
 */
public final class GenericConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Accepts (cfg), (conf) and (config) in any case, with an optional single space before the
     * marker, before '#' and after it.
     */
    private static final String SUFFIX = "(?i) ?\\((?:cfg|conf|config)\\) ?# ?";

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
