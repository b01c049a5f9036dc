/*
 * Supplies constant regex fragments for a prompt of two bracketed groups, a '/' path and ': '; the
 * learn getter returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class PfsensePrompt extends AbstractPromptDefinition {

    /**
     * E.g. "[x][a@b]/d", with lazy text in each slot.
     */
    private static final String PREFIX = "\\[.+?\\]\\[.+?@.+?\\]\\/.+?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = ": ";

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
