/*
 * Supplies regex fragments for a prompt matched from a line start by a fixed-pattern prefix, with
 * no learned name, followed by a parenthesised mode and "# ".
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// DIST-CH-CDN: (de)(en)(fr) >
public final class NetonixSectionPrompt extends AbstractPromptDefinition {

    /**
     * After ^, one run excludes '@' and line breaks and a second run excludes ':' and line breaks,
     * keeping the prefix on one line.
     */
    private static final String PREFIX = "(?m)^(?-m)[^@\\r\\n]+[^:\\r\\n]+";

    private static final String LEARN_FRAGMENT = null;

    /**
     * The trailing space after '#' is required.
     */
    private static final String SUFFIX = "\\(.+\\) ?# ";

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
