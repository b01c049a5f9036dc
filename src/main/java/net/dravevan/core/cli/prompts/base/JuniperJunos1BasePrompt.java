/*
 * Supplies constant regex fragments for a line-anchored prompt with an optional 'name@' part.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class JuniperJunos1BasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)(?:.+?@)?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The ':'-led part before the mark and the trailing horizontal space are both optional, so "#"
     * and ":x% " both match.
     */
    private static final String SUFFIX = "(?::.+?)?[%#]\\h?";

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
