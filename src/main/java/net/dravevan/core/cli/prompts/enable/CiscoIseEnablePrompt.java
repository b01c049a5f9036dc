package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cisco ISE enable prompt definition
 * <p>
 * <b>learn: [long] </b>
 * <i>context: root</i>
 * <pre>
 *     ise/admin(config)#
 * </pre>
 */
public final class CiscoIseEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The inline (?i) makes the cfg/conf/config tag match in any case. The learned part is
     * "ise/admin" in "ise/admin(config)#".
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
