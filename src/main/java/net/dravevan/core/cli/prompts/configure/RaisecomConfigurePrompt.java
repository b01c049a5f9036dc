/*
 * Describes the Raisecom configure prompt as three regex fragments: an empty prefix, a lazy learn
 * part and a parenthesised suffix. The inherited base class reads them through the getters.
 */
package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Raisecom configure mode
 * <p>
 * <b>learn: (phost)</b><br>
 * <i>context: /</i>
 * <pre>
 *     raisecom(phost)#
 * </pre>
 */
public final class RaisecomConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * Needs a non-empty group in parentheses right before '#', with no trailing space. For
     * raisecom(phost)# the lazy learn part stops at raisecom, and this suffix takes (phost)#.
     */
    private static final String SUFFIX = "\\(.+?\\)#";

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
