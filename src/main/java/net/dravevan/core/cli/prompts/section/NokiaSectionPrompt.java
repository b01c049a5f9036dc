/*
 * Supplies regex fragments for a prompt with an "X:" style prefix, a lazy name, and a
 * '>'-separated context path ending in "# ". Unlike every other section prompt shown, the class is
 * not final.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// Prompt: *A:NOKIA-Device>config>vrrp>if#
// Prompt: *A:NOKIA-Device>config>vrrp>if>plcy#
public class NokiaSectionPrompt extends AbstractPromptDefinition {

    /**
     * Optional '!' and '*' markers come before a letter from A to D and a colon, so "*A:" fits.
     */
    private static final String PREFIX = "!?\\*?[A-D]:";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * For "*A:NOKIA-Device>config>vrrp>if# ", the name is "NOKIA-Device" and the suffix is
     * ">config>vrrp>if# ". The space after '#' is required.
     */
    private static final String SUFFIX = ">.+?# ";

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
