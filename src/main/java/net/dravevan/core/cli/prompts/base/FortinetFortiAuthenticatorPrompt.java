/*
 * Describes the FortiAuthenticator prompt as regex fragments: an empty prefix, a lazy learn
 * fragment and a suffix built around '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * FortiAuthenticator prompt. match 'FAC-VM # '
 */
public final class FortinetFortiAuthenticatorPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Each space is optional, so 'FAC-VM # ' ends in ' # ' and a bare 'FAC-VM#' fits too.
     */
    private static final String SUFFIX = " ?# ?";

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
