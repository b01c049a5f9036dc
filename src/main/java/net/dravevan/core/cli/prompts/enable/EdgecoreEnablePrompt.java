package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Edgecore AS5835-54T-O-AC-F enable prompt definition (learn does not apply)
 * <p>
 * <i>context: / </i>
 * <pre>
 *     Vty-0#
 * </pre>
 */
public final class EdgecoreEnablePrompt extends AbstractPromptDefinition {

    /**
     * Only "Vty-" followed by digits matches, e.g. "Vty-0#". Nothing is learned.
     */
    private static final String PREFIX = "Vty-\\d+?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = "#";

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
