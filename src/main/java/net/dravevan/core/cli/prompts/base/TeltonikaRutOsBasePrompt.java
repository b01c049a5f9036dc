/*
 * The prompt begins with the literal "root@", the learn fragment is the host, and the suffix runs
 * from a colon to "# ".
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * TeltonikaRutOs prompt. match 'root@*:.+?# '
 */
public final class TeltonikaRutOsBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "root@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * In "root@r1:~# " the host fragment fits "r1" and this suffix ":~# "; the blank after '#' is
     * required.
     */
    private static final String SUFFIX = ":.+?# ";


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
