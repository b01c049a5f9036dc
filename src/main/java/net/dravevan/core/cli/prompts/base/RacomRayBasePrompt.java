/*
 * Returns fixed fragments: a literal "CLI(" … ")" prefix, no learn fragment (getLearnRegex returns
 * null), and a suffix running from a colon to '$'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Racom Ray prompt. match 'CLI(*):*$'
 */
public final class RacomRayBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "CLI\\(.+?\\)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * "\\h" requires one horizontal whitespace after '$', so "CLI(r1):~$ " fits but a bare '$' at
     * end of input does not.
     */
    private static final String SUFFIX = ":.+?\\$\\h";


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
