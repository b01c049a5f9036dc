/*
 * Describes the CatOS enable prompt as an empty prefix, a lazy learn fragment and a suffix built
 * around the "(enable)" marker, returned through the three getters.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * CISCO-CATOS enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: /</i>
 * <pre>
 *     Console > (enable)
 * </pre>
 */
public final class CiscoCatosEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * No '#' is involved here. For "Console > (enable)" the learned part is Console, and the
     * suffix absorbs " > (enable)", where each space is optional.
     */
    private static final String SUFFIX = " ?> ?\\( ?enable ?\\) ?";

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
