/*
 * All variable text sits in the prefix, which accepts either a "user@" start or a "<…>…" start and
 * then a colon part; getLearnRegex returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Sophos prompt. match '*@*:* [#>]\h' or '<*>*:* [#>]\h'
 */
public final class SophosUtmPrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?:.+?@|<.+?>.+?).+?:.+? ?";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Only '#' or '>' followed by one required blank; in "root@fw:/root # " the prefix can cover
     * "root@fw:/root ".
     */
    private static final String SUFFIX = "[#>] ";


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
