/*
 * Supplies regex fragments for a prompt with a name, '>', and a parenthesised mode such as
 * "(enable)". It overrides getPromptRegex so that long learned names are built through
 * PromptShortener.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.util.PromptShortener;

// Prompt: csserver2 >(enable) ...
public final class CiscoCatosSectionPrompt extends AbstractPromptDefinition {
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Optional single spaces are allowed around '>' and inside both parentheses.
     */
    private static final String SUFFIX = " ?> ?\\( ?.+? ?\\) ?";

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
        // learnedString must be non-null. A 13-character name goes through PromptShortener with
        // the prefix and the suffix, and "$" is appended to the suffix when withEOS is true.
        if (learnedString.length() > 12) {
            // learnString has probably been shortened by a networking device
            return PromptShortener.getPromptRegexWithShorts(getPrefixRegex(),
                    learnedString, getSuffixRegex() + (withEOS ? "$" : ""));
        }
        // Names of 12 characters or fewer, for example "csserver2" (9 characters), use the
        // inherited construction.
        return super.getPromptRegex(learnedString, withEOS);
    }
}
