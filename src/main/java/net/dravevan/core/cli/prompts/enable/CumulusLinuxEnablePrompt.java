package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * CUMULUS-LINUX enable prompt definition (learn does not apply)
 * <p>
 * <i>context: /</i>
 * <pre>
 *     cumulus@spine01:mgmt#
 * </pre>
 */
public final class CumulusLinuxEnablePrompt extends AbstractPromptDefinition {

    /**
     * The ":.+?" VRF part is optional, so both "cumulus@spine01#" and "cumulus@spine01:mgmt#"
     * match.
     */
    private static final String PREFIX = ".+?@.+?(?::.+?)?";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = "# ?";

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
