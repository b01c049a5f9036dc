/*
 * Supplies regex fragments for a prompt with a lazily matched name, an optional '*', a
 * parenthesised mode, and exactly "# ".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: Manual-004(config)#
public final class CienaWaveserverSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * No space is allowed before '#', and the trailing space after it is required.
     */
    private static final String SUFFIX = "\\*?\\(.+\\)# ";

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
