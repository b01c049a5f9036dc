/*
 * Supplies regex fragments for a prompt with a name followed by a space or underscore, mode text,
 * and '#'.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// Prompt: FSSwitch>
// Prompt: FSSwitch#
// Prompt: FSSwitch_config_if_.+?\h# called `# ?` here
public final class FiberstoreSwitchSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The pattern needs a space or '_' then at least one character before '#'. For example,
     * "FSSwitch_config_if_g1 #" gives name "FSSwitch" and suffix "_config_if_g1 #".
     */
    private static final String SUFFIX = "[ _].+? ?# ?";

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
