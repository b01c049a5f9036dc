package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * CISCO-IOSXR enable mode prompt definition
 * IOS-XR has two modes viz. Exec and Privilege-Exec (referred to as "enable")
 * <p>
 * <b>learn: [long] </b>
 * <i>context: /</i>
 * <pre>
 *     RP/0/RP0/CPU0:router#
 * </pre>
 */
public final class CiscoIosXrEnablePrompt extends AbstractPromptDefinition {

    /**
     * "RP/0/RP0/CPU0:" matches as "RP", "/", "0", "/", "RP0", "/CPU0:". The optional
     * "F<digit><sep>" group accepts forms such as "F0_0".
     */
    private static final String PREFIX = "[\\w-]+?\\/(?:F\\d[.:_-])?\\d+\\/[\\w-]+?\\d+?\\/CPU\\d:";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "# ?";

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
