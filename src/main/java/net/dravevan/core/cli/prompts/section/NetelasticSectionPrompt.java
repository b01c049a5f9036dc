/*
 * Supplies regex fragments for a prompt whose name begins and ends with a word character and may
 * hold '-' or '.', followed by a parenthesised mode and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: QFX5120-CTR-01(config)#
public final class NetelasticSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * At least two characters are required. For "QFX5120-CTR-01", 'Q' and '1' are the
     * word-character ends and the middle is matched lazily.
     */
    private static final String LEARN_FRAGMENT = "\\w[\\-\\.\\w]*?\\w";

    private static final String SUFFIX = " ?\\(.+\\) ?# ?";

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
