/*
 * Supplies regex fragments for a name followed by a parenthesised mode and '#'. It overrides
 * getPromptRegex so that learned names longer than 12 characters are built through
 * PromptShortener.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.util.PromptShortener;

// Prompt type: aaaaaaa(config)#
public final class CiscoIosSectionPrompt extends AbstractPromptDefinition {
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = " ?\\(.+\\) ?# ?";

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

    @Override
    public String getPromptRegex(String learnedString, boolean withEOS) {
        // learnedString must be non-null. The "$" end anchor is added only to the suffix handed to
        // the shortener, and only when withEOS is true.
        if (learnedString.length() > 12) {
            // learnString has probably been shortened by a networking device
            return PromptShortener.getPromptRegexWithShorts(getPrefixRegex(),
                    learnedString, getSuffixRegex() + (withEOS ? "$" : ""));
        }
        // Short names, for example "aaaaaaa" (7 characters), take the inherited path unchanged.
        return super.getPromptRegex(learnedString, withEOS);
    }
}
