package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Ericsson SGSN SGSN-MME cli mode prompt definition (learn does not apply)
 * <p>
 * <i>context: /</i>
 * <pre>
 *     cli>
 * </pre>
 */
public final class EricssonSgsnEnablePrompt extends AbstractPromptDefinition {

    /**
     * "cli" must begin a line. Multiline mode is switched off again before ">".
     */
    private static final String PREFIX = "(?m)^(?-m)cli";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = ">";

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
