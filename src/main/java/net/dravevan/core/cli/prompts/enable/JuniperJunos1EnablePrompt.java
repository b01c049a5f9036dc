/*
 * Returns prompt regex fragments: an optional "user@" prefix at line start, a lazy learn fragment,
 * and a ">" suffix.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class JuniperJunos1EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)(?:.+?@)?";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * An optional "." tail and "-" may come before ">", so ".lab->" and ">" both fit.
     */
    private static final String SUFFIX = "(?:[.].+)?-?> ?";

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
