/*
 * Offers two prompt shapes: getPrefixRegex and getSuffixRegex each join a plain and a bracketed
 * alternative into one non-capturing alternation, while the learn fragment stays a lazy match.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpnsenseEnablePrompt extends AbstractPromptDefinition {

    private static final String BASH_PREFIX = "\\[.+?@";

    private static final String PREFIX = ".+?@";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Lazily allows 1 to 32 characters between the colon and "#"; each "\h?" allows one optional
     * space or tab.
     */
    private static final String SUFFIX = ":.{1,32}?\\h?#\\h?";

    private static final String BASH_SUFFIX = "\\h.{1,32}\\]#\\h?";

    @Override
    public String getPrefixRegex() {
        return "(?:" + PREFIX + "|" + BASH_PREFIX + ")";
    }

    @Override
    public String getLearnRegex() {
        return LEARN_FRAGMENT;
    }

    @Override
    public String getSuffixRegex() {
        return "(?:" + SUFFIX + "|" + BASH_SUFFIX + ")";
    }

}
