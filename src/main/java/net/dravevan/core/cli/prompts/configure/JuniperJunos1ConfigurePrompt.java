/*
 * Supplies configure-prompt regex parts for an optional user@ part at line start, a learned host
 * name and a '#' ending.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a JUNIPER-JUNOS_1 CONFIGURE prompt.
 *
 */
public final class JuniperJunos1ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)(?:.+?@)?";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * An optional dot tail and '-' may come before '#', so "admin@r1# " and "r1.node0# " both fit;
     * no (config) marker is needed.
     */
    private static final String SUFFIX = "(?:[.].+)?-?# ?";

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
