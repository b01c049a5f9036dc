/*
 * Returns prompt regex fragments: a line-start prefix of two character runs, a null learn
 * fragment, and a "# " suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NetonixEnablePrompt extends AbstractPromptDefinition {

    /**
     * The first run excludes "@" and line breaks, the second excludes ":" and line breaks, and
     * each needs one character, so at least two are required.
     */
    private static final String PREFIX = "(?m)^(?-m)[^@\\r\\n]+[^:\\r\\n]+";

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
