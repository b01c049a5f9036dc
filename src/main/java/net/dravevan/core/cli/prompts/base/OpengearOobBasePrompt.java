/*
 * Supplies constant regex fragments for a line-anchored 'name@' prompt whose suffix ends in '$ '.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class OpengearOobBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * A ':' and at least one character must come before '$ ', e.g. ":~$ ".
     */
    private static final String SUFFIX = ":.+?\\$ ";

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
