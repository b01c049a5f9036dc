package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a JUNIPER-JUNOS_2 CONFIGURE prompt.
 * <p>
 * The learn fragment is null, the prompt is matched by the "root" prefix and the suffix alone.
 *
 */
public final class JuniperJunos2ConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)root";

    private static final String LEARN_FRAGMENT = null;

    /**
     * Any text, even none, may sit between "root" and "#". Both "root# " and "root@r1-# " match at
     * a line start.
     */
    private static final String SUFFIX = ".*?-?# ?";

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
