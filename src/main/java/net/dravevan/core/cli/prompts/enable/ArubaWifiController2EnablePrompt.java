package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Aruba Wifi Controller2 enable prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: enable/configure</i>
 * <pre>
 *     (switch name) # configure
 *     (switch name) ^ [configure] #
 * </pre>
 */
public final class ArubaWifiController2EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "\\(";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * A bracketed tag before "#" is required, as in "(switch name) ^ [configure] #", so the plain
     * enable form does not match.
     */
    private static final String SUFFIX = "\\) ?[*^]? ?\\[.+?\\] ?# ?";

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
