/*
 * Describes the HPE 1920S user mode prompt, where the learn fragment is the text inside the
 * parentheses at line start.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * HPE 1920S user mode prompt. match '(172.16.2.77) >'
 */
public final class Hp1920sBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)\\(";
    private static final String LEARN_FRAGMENT = ".+?";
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
