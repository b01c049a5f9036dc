/*
 * Supplies configure-prompt regex parts, plus a partial learn fragment and a slash separator
 * exposed through two extra overrides.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a CISCO-ASA CONFIGURE prompt.
 *
 */
public final class CiscoAsaConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The optional slash tail lets a context name follow the learned host, e.g. "fw1/ctx1
     * (config)# "; the greedy .+ backs off until the mode marker can match.
     */
    private static final String SUFFIX = "(?:\\/.+)?(?i) ?\\((?:conf|config)\\) ?# ?";

    private static final String PARTIAL_LEARN_FRAGMENT = ".+?";

    /**
     * A literal '/' escaped for regex use, the same slash the suffix allows after the host.
     */
    private static final String SEPARATOR = "\\/";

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

    @Override
    public String getPartialLearnRegex() {
        return PARTIAL_LEARN_FRAGMENT;
    }

    @Override
    public String getSeparatorRegex() {
        return SEPARATOR;
    }
}
