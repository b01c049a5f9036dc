/*
 * Supplies prefix, learn and suffix regex fragments from constants, with no line-start anchor.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class IxSystemsNasBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:.+?@)?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * An optional part starting with ':' or '[', an optional space, '%', then exactly one
     * horizontal whitespace, e.g. ":~ % " or "% ".
     */
    private static final String SUFFIX = "(?:[:\\[].*?)? ?%\\h";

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
