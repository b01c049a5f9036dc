/*
 * Supplies configure-prompt regex parts where the mode is joined to the host name with an
 * underscore.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a BDCOM-OLT CONFIGURE prompt.
 */
public final class BdcomOltConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * \h? allows one optional horizontal whitespace character, such as a space or tab, before '#',
     * e.g. "olt1_config#" or "olt1_config #".
     */
    private static final String SUFFIX = "_config\\h?# ?";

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
