package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cisco ASA enable mode CLI prompt
 * <p>
 * <b>learn: [long, partial] </b>
 * <i>context: Enable</i>
 * <pre>
 *   ciscoasa#
 *   ciscoasa/pri #
 * </pre>
 * <p>
 * <b>partial_learn: [long] </b>
 * <i>context: enable with multiple contexts</i>
 * <pre>
 *   ciscoasa<b><i>/</i></b>pri<b><i>/</i></b>act #
 * </pre>
 */
public final class CiscoAsaEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * An optional "/context" may follow the learned name, so "ciscoasa/pri #" matches with
     * "ciscoasa" learned.
     */
    private static final String SUFFIX = "(?:\\/.+?)? ?# ?";
    /**
     * For multi-context prompts, each piece between "/" separators is matched by this fragment,
     * e.g. "ciscoasa", "pri" and "act" in "ciscoasa/pri/act #".
     */
    private static final String PARTIAL_LEARN_FRAGMENT = ".+?";
    private static final String SEPARATOR = "\\/";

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
    public String getPartialLearnRegex() {
        return PARTIAL_LEARN_FRAGMENT;
    }

    @Override
    public String getSeparatorRegex() {
        return SEPARATOR;
    }

}
