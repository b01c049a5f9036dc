/*
 * Supplies constant regex fragments; the learn fragment lazily takes one or more characters.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class KontronOltBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * A '#' with an optional single space on each side, so "#", " #" and "# " all match.
     */
    private static final String SUFFIX = " ?# ?";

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
