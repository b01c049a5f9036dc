/*
 * Returns prompt regex fragments: a "Vty-" plus digits prefix, a null learn fragment, and a bare
 * "#" suffix with no spaces.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class IgnitenetFusionswitchEnablePrompt extends AbstractPromptDefinition {

    /**
     * "\d+?" needs at least one digit, so "Vty-" alone fails.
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
