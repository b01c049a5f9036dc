/*
 * Returns prompt regex fragments: an empty prefix, a lazy learn fragment, and a parenthesised
 * config-mode suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class MetaswitchEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The suffix is case-insensitive, so "(cfg)#", "(Conf) #" and "(CONFIG)# " all match it.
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
