package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * D-LINK DXS enable mode prompt model
 * <p>
 * <b>learn: [long] </b>
 * <i>context: /</i>
 * <pre>
 *     (switch-name) #
 * </pre>
 */
public final class DlinkDxsEnablePrompt extends AbstractPromptDefinition {

    /**
     * "(switch-name) #" learns "switch-name". One space is allowed before and after "#".
     */
    private static final String PREFIX = "\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "\\) ?# ?";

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
