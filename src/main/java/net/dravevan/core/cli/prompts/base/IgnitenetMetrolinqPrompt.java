/*
 * Describes the IgniteNet MetroLinq shell prompt: the user and '@' form the prefix, the host is
 * the learn fragment, and the rest is the suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * IgniteNet MetroLinq shell prompt. match 'root@MetroLinq:~# '
 */
public final class IgnitenetMetrolinqPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * For 'root@MetroLinq:~# ' this takes ':~# '; the path after ':' must hold at least one
     * character.
     */
    private static final String SUFFIX = ":.+?[#$] ?";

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
