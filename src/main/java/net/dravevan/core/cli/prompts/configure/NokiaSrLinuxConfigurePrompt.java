/*
 * Supplies configure-prompt regex parts for a line starting with "root@", a learned host name and
 * a tail after a colon.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Provides a regex set for a NOKIA-SRLINUX CONFIGURE prompt.
 *
 */
public final class NokiaSrLinuxConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)root@";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * The tail is ':' and any text up to '#', then optional horizontal space, e.g.
     * "root@leaf1:ctx# " learns "leaf1" because the learn fragment is lazy.
     */
    private static final String SUFFIX = ":.+?#\\h?";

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
