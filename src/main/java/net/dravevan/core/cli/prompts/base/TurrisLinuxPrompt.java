/*
 * The prefix holds user '@' host and an optional non-capturing ":path" group; getLearnRegex
 * returns null and the suffix is '$' or '#' plus a blank.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Turris Linux prompt. match '.+?@.+?(:.+?)?[$#] '
 */
public final class TurrisLinuxPrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?@.+?(?::.+?)?";
    private static final String LEARN_FRAGMENT = null;
    /**
     * "root@r1:~# " ends with "# ", and "user@host$ " without a path also fits.
     */
    private static final String SUFFIX = "[$#] ";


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
