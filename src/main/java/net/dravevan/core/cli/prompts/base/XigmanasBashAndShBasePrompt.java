/*
 * Anchors at a line start on '[' with a greedy user part through '@'; getLearnRegex returns null,
 * and the suffix covers the host, a blank, a directory and "]$ ".
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Xigmanas bash and sh prompt. match '\[.+@.+\h.+?\]\$\h'
 */
public final class XigmanasBashAndShBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)\\[.+@";
    private static final String LEARN_FRAGMENT = null;
    /**
     * In "[root@nas ~]$ " the prefix fits "[root@" and this suffix "nas ~]$ "; the blank before
     * the directory is required.
     */
    private static final String SUFFIX = ".+? .+?\\]\\$ ";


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
