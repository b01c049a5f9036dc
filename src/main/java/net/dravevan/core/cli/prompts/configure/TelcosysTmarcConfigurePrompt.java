/*
 * Describes the Telcosys TMARC configure prompt as an empty prefix, a lazy learn fragment and a
 * literal config suffix, all returned through the overridden getters.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Telcosys TMARC configure mode
 * <p>
 * <b>learn: (en0)</b>
 * <i>context: /</i>
 * <pre>
 *     telcosys(en0)(config)#
 * </pre>
 */
public final class TelcosysTmarcConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * For telcosys(en0)(config)# the lazy learn part takes telcosys(en0), because only the final
     * (config)# with one optional space can close the match.
     */
    private static final String SUFFIX = "\\(config\\)# ?";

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
