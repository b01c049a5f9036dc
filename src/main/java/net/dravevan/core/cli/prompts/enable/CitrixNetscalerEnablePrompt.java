package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Citrix NETSCALER enable mode prompt model
 * <p>
 * <b>learn: [skip(shell)] </b>
 * <i>context: root</i>
 * <pre>
 *     root@netscaler# 
 * </pre>
 */
public final class CitrixNetscalerEnablePrompt extends AbstractPromptDefinition {

    /**
     * The host after "root@" is absorbed by the prefix, since nothing is learned.
     */
    private static final String PREFIX = "root@.+?";
    private static final String LEARN_FRAGMENT = null;
    /**
     * A space after "#" is required.
     */
    private static final String SUFFIX = "# ";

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
