package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cisco ASA TD enable prompt (learn does not apply)
 * <p>
 * <i>context: (non-enabled)</i>
 * <pre>
 *     firepower>
 * </pre>
 */
public final class CiscoAsaTdEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";
    /**
     * Null means nothing is learned. PREFIX's .+? takes the device name, e.g. "firepower" in
     * "firepower>".
     */
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = " ?> ?";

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
