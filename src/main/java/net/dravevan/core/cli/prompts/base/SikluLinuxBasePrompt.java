/*
 * Matches a "CLI(" … ")" prompt with a colon part; getLearnRegex returns null and the suffix
 * accepts either '#' or '$'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Siklu Linux prompt. match 'CLI(*):*[#$]'
 */
public final class SikluLinuxBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "CLI\\(.+?\\)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * One horizontal whitespace must follow the final '#' or '$', as in "CLI(r1):~# ".
     */
    private static final String SUFFIX = ":.+?[#$]\\h";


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
