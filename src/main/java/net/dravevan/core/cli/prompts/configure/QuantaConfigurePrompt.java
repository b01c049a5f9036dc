package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * QUANTA configure mode prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: detail/</i>
 * <pre>
 *     ( default ) (config) #
 * </pre>
 */
public final class QuantaConfigurePrompt extends AbstractPromptDefinition {

    /**
     * Only "config" and what follows are case-insensitive, because the inline (?i) applies from
     * its position onward.
     */
    private static final String PREFIX = "\\( ?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * No optional space comes before ")", so in "( default ) (config) #" the lazy learned text
     * keeps its trailing space. Up to two spaces may come before "#".
     */
    private static final String SUFFIX = "\\) ?\\((?i)config\\) ? ?# ?";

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
