package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Extreme WiNG access points enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: enable</i>
 * <pre>
 *     switch_name#
 * </pre>
 */
public final class ExtremeWingApEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * An optional "*" may precede "#", with single optional spaces around it.
     */
    private static final String SUFFIX = " ?\\*?# ?";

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
