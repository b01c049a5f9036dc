/*
 * Supplies constant regex fragments: a prefix of letters, digits, spaces and '-', a null learn
 * fragment, and a '>' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NomadixAgBasePrompt extends AbstractPromptDefinition {

    /**
     * At least one allowed character, taken lazily.
     */
    private static final String PREFIX = "[a-zA-Z\\d \\-]+?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = " ?> ?";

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
