package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Enable prompt for ADVA FSP4xx
 * <p>
 * This prompt seems to appear only after the <b>enable</b> command has been run.
 * <p>
 * <b>learn: [long] </b>
 * <i>context: root</i>
 * <pre>
 *     [node 1]
 *     admin@ADVA #
 * </pre>
 */
public final class AdvaFsp4xxSeriesEnablePrompt extends AbstractPromptDefinition {

    /**
     * The prefix allows one or two line breaks, in LF, CR or CRLF form, between "[node N]" and
     * "user@". For "[node 1]\r\nadmin@ADVA #", the CR and the LF count as two.
     */
    private static final String PREFIX = "\\[node \\d+\\](?:\\n|\\r|\\r\\n){1,2}.+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * One space is allowed before "#". In the example, "ADVA " is learned with its trailing space,
     * because no space is optional ahead of "#".
     */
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
