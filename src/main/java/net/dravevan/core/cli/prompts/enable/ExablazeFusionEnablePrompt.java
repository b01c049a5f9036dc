package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ExaBlaze Fusion enable mode prompt model
 * <p>
 * <b>learn: [long] </b>
 * <i>context: /</i>
 * <pre>
 *     admin@fusion(config)>
 * </pre>
 */
public final class ExablazeFusionEnablePrompt extends AbstractPromptDefinition {

    /**
     * The user before "@" is matched at a line start but not learned. "admin@fusion(config)>"
     * learns "fusion".
     */
    private static final String PREFIX = "(?m)^(?-m).+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "\\(config\\)> ?";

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
