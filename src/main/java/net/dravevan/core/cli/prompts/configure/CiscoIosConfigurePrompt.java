/*
 * Supplies configure-prompt regex parts and overrides prompt-regex building so that long learned
 * names go through PromptShortener.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.util.PromptShortener;

/**
 * Provides a regex set for a CISCO-IOS CONFIGURE prompt.
 *
 */
public final class CiscoIosConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "(?i) ?\\((?:conf|config)\\) ?# ?";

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

    /**
     * learnedString must not be null, since its length is read first; a 13-character name goes to
     * PromptShortener with the suffix, plus '$' when withEOS is true, while 12 or fewer characters
     * use the base class.
     */
    @Override
    public String getPromptRegex(String learnedString, boolean withEOS) {
        if (learnedString.length() > 12) {
            return PromptShortener.getPromptRegexWithShorts(getPrefixRegex(), learnedString,
                    getSuffixRegex() + (withEOS ? "$" : ""));
        } else {
            return super.getPromptRegex(learnedString, withEOS);
        }
    }
}
