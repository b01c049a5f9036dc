/*
 * Static prompt. The null learn fragment makes getPromptRegex drop learned text and yield '.*?> '.
 * With EOS, any text ending in '>' and one space matches, including '> ' alone.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for Citrix Netscaler devices
 */
public final class CitrixNetscalerBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".*?";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "> ";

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
