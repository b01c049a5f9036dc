/*
 * An optional "[…]" prefix and an optional "<…>" before the final '#' or '>' surround a reluctant
 * learn fragment.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Watchguard Fireware prompt. match '[*]*<*>[#>]' with optional '[*]' and '<*>'
 */
public final class WatchguardFirewarePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?:\\[.+?\\])?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * No blank follows '#' or '>'; in "[x]fw1<cfg>#" the prefix fits "[x]", the learn fragment
     * "fw1", and this suffix "<cfg>#".
     */
    private static final String SUFFIX = "(?:<.+?>)?[#>]";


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
