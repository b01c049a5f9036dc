/*
 * Splits the DD-WRT root prompt into three parts. For 'root@DD-WRT:~# ', 'root@' is the prefix,
 * 'DD-WRT' is the learned host and ':~# ' is the suffix, where the space after '#' is optional.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * DD-WRT (BusyBox root shell) prompt. match 'root@DD-WRT:~# '
 */
public final class DdwrtBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = ":.+?# ?";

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
