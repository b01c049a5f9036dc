/*
 * Supplies constant regex fragments for a prompt preceded by a line ending; the learn getter
 * returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class LancomRouterPrompt extends AbstractPromptDefinition {

    /**
     * One or more lazy 'a@b:c' runs followed by a CRLF, LF or CR line break.
     */
    private static final String PREFIX = "(?:.+?@.+?:.+?)+?(?:\\r\\n|\\n|\\r)";
    private static final String LEARN_FRAGMENT = null;
    private static final String SUFFIX = ">(?:\\(read only\\))? ";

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
