/*
 * Describes a configure prompt with no learned part: a prefix at line start, then "(config)" and
 * '#'.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a NETONIX CONFIGURE prompt.
 *
 */
public final class NetonixConfigurePrompt extends AbstractPromptDefinition {

    /**
     * The first class excludes '@' and the second ':', both exclude line breaks, and each needs at
     * least one character, so the prefix is two or more characters long.
     */
    private static final String PREFIX = "(?m)^(?-m)[^@\\r\\n]+[^:\\r\\n]+";

    private static final String LEARN_FRAGMENT = null;

    /**
     * The space after '#' is required, unlike the optional one before it.
     */
    private static final String SUFFIX = "\\(config\\) ?# ";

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
