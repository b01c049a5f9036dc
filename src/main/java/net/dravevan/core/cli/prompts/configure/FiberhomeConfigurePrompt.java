/*
 * Describes a configure prompt with no learned part: any text taken lazily by the prefix, then a
 * mode marker that ignores case.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a FIBERHOME CONFIGURE prompt.
 *
 */
public final class FiberhomeConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";

    /**
     * Null, so nothing is learned; the lazy prefix stops at the first point where the (cfg),
     * (conf) or (config) suffix fits.
     */
    private static final String LEARN_FRAGMENT = null;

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
