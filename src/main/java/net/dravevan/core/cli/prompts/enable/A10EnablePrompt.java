package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * A10 THUNDER enable prompt (also outputted by the 'end' command).
 * <p>
 * Prompt may also look like this after executing the 'terminal-workspace disable' command:
 * <pre>
 *     A10-Principal (config-real-server)#
 * </pre>
 * <p>
 * <b>learn: [ skip('do', 'how') ] [long] </b>
 * <i>context: root</i>
 * <pre>
 *     A10-Cloud#
 * </pre>
 * <pre>
 *     A10-Cloud(config)#
 * </pre>
 */
public final class A10EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * There is an optional bracketed tag and an optional letters-only mode in parentheses, e.g.
     * "A10-Cloud(config)#". The possessive ++ never gives back letters once they are matched.
     */
    private static final String SUFFIX = "(?: ?\\[.+?\\])?(?: ?\\([a-zA-Z]++\\))? ?# ?";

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
