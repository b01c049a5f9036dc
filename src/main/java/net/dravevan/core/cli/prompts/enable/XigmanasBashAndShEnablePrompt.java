/*
 * Returns a line-anchored prefix with an optional bracketed root block, a null learn fragment and
 * a hash-space suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class XigmanasBashAndShEnablePrompt extends AbstractPromptDefinition {

    /**
     * Example: "[root@nas ~]" splits as "[root@", "nas", space, "~", "]"; without the bracket
     * block the prefix matches empty text at a line start.
     */
    private static final String PREFIX = "(?m)^(?-m)(?:\\[root@.+? .+\\])?";
    private static final String LEARN_FRAGMENT = null;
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
