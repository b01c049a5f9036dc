package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cisco Catalyst SD-WAN device enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: enable</i>
 * <pre>
 *     hostname(config)#
 * </pre>
 */
public final class CiscoSdWanEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The inline (?i) applies to the mode tag only, so "hostname(CONFIG)#" also matches.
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
