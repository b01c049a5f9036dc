package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ADVA-MRV enable prompt (learn does not apply)
 * <p>
 * <i>context: ..</i>
 * <pre>
 *     MCC>>
 * </pre>
 */
public final class AdvaMrvEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?";
    /**
     * Null means nothing is learned. The lazy .+? in PREFIX carries the variable text, e.g. "MCC"
     * in "MCC>>".
     */
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = " ?>> ?";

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
