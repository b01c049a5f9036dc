package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Edgecore SONiC admin (bash) prompt. match 'admin@sonic:~$ '
 */
public final class EdgecoreSonicOsBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m).+?@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The host is learned as in the root prompt; '$' tells the user shell from the root '#'.
     */
    private static final String SUFFIX = ":.*?\\$ ?";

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
