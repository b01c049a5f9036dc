/*
 * Supplies regex fragments for a prompt that must start at a line start, with a parenthesised
 * name, one space, a parenthesised mode, and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: (172.16.2.77) (config) # Has to match from beginning of the line (?m)^(?-m)
public final class Hp1920sSectionPrompt extends AbstractPromptDefinition {

    /**
     * (?m)^ anchors to the start of any line, and (?-m) then switches multiline mode back off. The
     * '(' must follow immediately.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "\\) \\(.+\\) ?# ?";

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
