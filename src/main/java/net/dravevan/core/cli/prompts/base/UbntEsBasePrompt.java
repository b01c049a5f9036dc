/*
 * Anchors at a line start on '(' using multiline '^' then single-line mode, learns the text
 * inside, and ends with ')' plus optional blanks and '>'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UbntEs prompt. match '(.+?)> '
 */
public final class UbntEsBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * In "(sw1) >" the learn fragment fits "sw1" and this suffix ") >".
     */
    private static final String SUFFIX = "\\) ?> ?";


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
