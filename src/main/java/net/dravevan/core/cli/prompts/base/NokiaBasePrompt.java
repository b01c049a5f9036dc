/*
 * Supplies constant regex fragments: a prefix with a letter A to D and ':', a lazy learn fragment
 * and a '# ' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NokiaBasePrompt extends AbstractPromptDefinition {

    /**
     * An optional '!' then an optional '*' before the letter, e.g. "A:", "*B:" or "!*C:".
     */
    private static final String PREFIX = "!?\\*?[A-D]:";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "# ";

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
