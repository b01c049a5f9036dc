package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cisco Firepower TDM enable prompt (learn does not apply)
 * <p>
 * <b>skip(expert)</b>
 * <i>context: /expert </i>
 * <pre>
 *     > expert
 *     admin@ftdv:~#
 * </pre>
 */
public final class CiscoFirepowerTdmEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";
    /**
     * Null means nothing is learned. PREFIX's .+? takes everything before "#", e.g. "admin@ftdv:~"
     * after the expert command.
     */
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = " ?# ?";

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
