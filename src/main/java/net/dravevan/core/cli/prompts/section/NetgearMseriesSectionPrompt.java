/*
 * Supplies regex fragments for a prompt whose name includes its own parentheses, followed by a
 * parenthesised mode and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// prompt: (M4200-10G) (Config) #
public final class NetgearMseriesSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    /**
     * The parentheses belong to the learned name, so "(M4200-10G) (Config) #" gives name
     * "(M4200-10G)" and suffix " (Config) #".
     */
    private static final String LEARN_FRAGMENT = "\\(.+?\\)";

    private static final String SUFFIX = " ?\\(.+\\) ?# ?";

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
