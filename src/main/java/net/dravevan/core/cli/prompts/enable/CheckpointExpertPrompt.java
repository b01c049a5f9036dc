package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Check point expert mode prompt model
 * <p>
 * <b>learn: [skip(enter_expert_mode)]</b>
 * <i>context: /expert </i>
 * <pre>
 *     [Expert@namehere:0]#
 * </pre>
 */
public final class CheckpointExpertPrompt extends AbstractPromptDefinition {

    /**
     * "[Expert@" is matched but not learned.
     */
    private static final String PREFIX = "\\[.+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * After the learned name comes either ":<digits>" or "mplane"/"dplane", then "]#".
     * "[Expert@namehere:0]#" learns "namehere".
     */
    private static final String SUFFIX = "(?::\\d+|[md]plane)?\\] ?# ?";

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
