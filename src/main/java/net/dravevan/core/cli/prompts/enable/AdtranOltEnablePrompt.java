package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ADTRAN OLT enable prompt definition, currently this OLT series does not implement any enable prompt. For disambiguation we use
 * the ">" sign.
 * <p>
 * <b>learn: [long, skip] </b>
 * <i>context: Login</i>
 * <pre>
 *     admin@olt-name>
 * </pre>
 */
public final class AdtranOltEnablePrompt extends AbstractPromptDefinition {

    /**
     * The user name before "@" is matched but not learned. In "admin@olt-name> " only "olt-name"
     * is learned.
     */
    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Only ">" followed by a space is accepted. "#" does not match here.
     */
    private static final String SUFFIX = "> ";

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
