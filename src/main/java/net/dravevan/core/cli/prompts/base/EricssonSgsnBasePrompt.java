/*
 * Describes the Ericsson SGSN-MME shell prompt as regex fragments: a line-start prefix, a lazy
 * learn fragment of any text, and a '#' or '$' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Ericsson SGSN-MME shell prompt. match 'eqm01s14p2 ANCB ~ # '
 */
public final class EricssonSgsnBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Both spaces are optional, so the suffix covers the ' # ' ending of 'eqm01s14p2 ANCB ~ # '
     * and also a tight '$'.
     */
    private static final String SUFFIX = " ?[#$] ?";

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
