/*
 * Supplies regex fragments for a prompt that starts with a fixed node path ending in "CPUn:", then
 * a lazy name, a parenthesised mode, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: RouterX-NTTE/0/RP0/CPU0:x(config)#
public final class CiscoIosXrSectionPrompt extends AbstractPromptDefinition {

    /**
     * "RouterX-NTTE/0/RP0/CPU0:" matches as follows: the name part, "/0", then "/RP0" (with [\w-]+
     * backtracking to leave the digit for \d+), then "/CPU0:". An optional "F<digit><separator>"
     * may precede the slot number.
     */
    private static final String PREFIX = "[\\w-]+\\/(?:F\\d[.:_-])?\\d+\\/[\\w-]+\\d+\\/CPU\\d:";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\(.+\\) ?# ?";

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
