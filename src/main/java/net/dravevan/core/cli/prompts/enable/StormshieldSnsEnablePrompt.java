/*
 * Returns prompt regex fragments: a fixed prefix whose first four letters match in either case, a
 * null learn fragment, and "> ".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class StormshieldSnsEnablePrompt extends AbstractPromptDefinition {

    /**
     * The character classes give each of the first four letters its own case choice, so
     * "SRPClient" and "srpclient" fit but "SRPCLIENT" does not.
     */
    private static final String PREFIX = "[Ss][Rr][Pp][Cc]lient";

    private static final String LEARN_FRAGMENT = null;

    private static final String SUFFIX = "> ";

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
