/*
 * Anchors at a line start, gives no learn fragment, and lets the suffix take the rest of the
 * prompt up to '%' or '>' and one blank.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Xigmanas csh and tcsh prompt. match '.+\h?(%|>)\h'
 */
public final class XigmanasCshAndTcshBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * ".*" may be empty and "\\h?" allows one optional blank, so "% ", "nas% " and "nas > " all
     * fit.
     */
    private static final String SUFFIX = ".*\\h?[%>] ";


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
