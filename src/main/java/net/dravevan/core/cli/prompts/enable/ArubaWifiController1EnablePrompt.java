package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * ArubaOS|Wifi-Controller1 enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: enable</i>
 * <pre>
 *     (switch name) #
 * </pre>
 * <pre>
 *     (switch name) ^ #
 * </pre>
 */
public final class ArubaWifiController1EnablePrompt extends AbstractPromptDefinition {

    /**
     * The prefix is anchored to a line start, and multiline mode is switched off again before the
     * rest of the pattern.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The optional "*" or "^" marker sits between ")" and "#", e.g. "(switch name) ^ #".
     */
    private static final String SUFFIX = "\\) ?[*^]? ?# ?";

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
