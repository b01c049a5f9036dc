/*
 * Supplies configure-prompt regex parts with a restricted learn fragment for the host name and a
 * mode suffix that ignores case.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a NETELASTIC CONFIGURE prompt.
 *
 */
public final class NetelasticConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * Needs at least two characters, starting and ending with a word character, with only word
     * characters, '-' or '.' between: "core-1.lab" fits, "a" and "-r1" do not.
     */
    private static final String LEARN_FRAGMENT = "\\w[\\-\\.\\w]*?\\w";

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
