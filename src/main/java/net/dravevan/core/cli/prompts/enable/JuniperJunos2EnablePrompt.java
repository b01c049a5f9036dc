/*
 * Returns prompt regex fragments: a literal "root" at line start, a null learn fragment, and ">"
 * with an optional "-" before it.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class JuniperJunos2EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)root";

    private static final String LEARN_FRAGMENT = null;

    /**
     * Matches ">", "->", and either of them with one trailing space.
     */
    private static final String SUFFIX = "-?> ?";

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
