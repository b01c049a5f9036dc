/*
 * Supplies constant regex fragments for a bracketed 'name@' prompt that follows a leading 'a@b'
 * part.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class LdaNeoBasePrompt extends AbstractPromptDefinition {

    /**
     * Lazy 'a@b', then ':' or a space, more text, then '[' and a name ending in '@'.
     */
    private static final String PREFIX = ".+?@.+?[: ].+?\\[.+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = "[: ].+?\\]# ?";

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
