/*
 * Returns prompt regex fragments for a "config(name)# " prompt: a literal "config(" prefix, a lazy
 * learn fragment, and a ")# " suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class SonicosEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "config\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The trailing space is required, and no space may come before "#".
     */
    private static final String SUFFIX = "\\)# ";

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
