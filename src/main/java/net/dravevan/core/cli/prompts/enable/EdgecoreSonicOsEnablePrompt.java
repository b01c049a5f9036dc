package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Edgecore AS7712 / Edgecore AS5712 enable prompt definition
 * <p>
 * <b>learn: [long] </b>
 * <i>context: /</i>
 * <pre>
 *     root@sonic:/home/admin# 
 * </pre>
 */
public final class EdgecoreSonicOsEnablePrompt extends AbstractPromptDefinition {

    /**
     * The pattern is anchored to a line start. "root@sonic:/home/admin# " learns "sonic" and
     * leaves the path to the suffix.
     */
    private static final String PREFIX = "(?m)^(?-m)root@";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The path after ":" must be non-empty, and a space after "#" is required.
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
