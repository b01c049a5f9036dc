/*
 * Returns a line-anchored prefix of reluctant text, colon-space and more reluctant text, a null
 * learn fragment, and a hash-space suffix; for "nas: ~# " the prefix covers "nas: ~".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class XigmanasCshAndTcshEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?: .+?";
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
