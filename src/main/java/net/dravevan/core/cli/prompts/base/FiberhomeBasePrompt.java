/*
 * Describes the Fiberhome OLT user mode prompt with a null learn fragment, so the host name is
 * taken by the prefix instead.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Fiberhome OLT user mode prompt (learn does not apply). match 'GPON_OLT> '
 */
public final class FiberhomeBasePrompt extends AbstractPromptDefinition {

    /**
     * Any non-empty text, with no line-start anchor; for 'GPON_OLT> ' it covers 'GPON_OLT',
     * leaving '> ' to the suffix.
     */
    private static final String PREFIX = ".+?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = " ?> ?";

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
