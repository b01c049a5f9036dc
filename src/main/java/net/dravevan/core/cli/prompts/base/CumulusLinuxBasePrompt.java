package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Cumulus Linux user (bash) prompt. match 'cumulus@spine01:mgmt:~$ '
 */
public final class CumulusLinuxBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The host after '@' is learned; the optional ':vrf:path' part and '$' stay outside. 'sudo su' turns it into the '#' enable prompt.
     */
    private static final String SUFFIX = "(?::.+?)?\\$ ?";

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
