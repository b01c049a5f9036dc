/*
 * Describes the Ciena SAOS-II enable prompt as a user@ prefix, a learn fragment that must end in a
 * word character, and an optional-asterisk '#' suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Ciena SAOS-II enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: / </i>
 * <pre>
 *     admin@switch-01 *#
 * </pre>
 */
public final class CienaSaos2EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = ".+?@";
    /**
     * The trailing \w keeps a space or '*' out of the learned part. For admin@switch-01 *# the
     * prefix is admin@, the learned part is switch-01 and the suffix is " *#".
     */
    private static final String LEARN_FRAGMENT = ".+?\\w";
    private static final String SUFFIX = " ?\\*?# ?";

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
