/*
 * Supplies regex fragments for a prompt that has a lazily matched name followed by colon-led
 * segments and an arrow ending.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: a0000000-2022791:acknow-->, a0000000-101-N71-FSP-121:acknow-->, a0000000-00010:acknow:-->
public final class AdvaFsp1xxSeriesSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * One or more ":segment" parts, an optional colon, then "-->". For example,
     * "a0000000-00010:acknow:-->" splits into name "a0000000-00010" and suffix ":acknow:-->".
     */
    private static final String SUFFIX = "(?::.+?)+:?--> ?";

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
