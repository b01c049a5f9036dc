/*
 * Supplies constant regex fragments with an optional 'name@' prefix and a suffix ending in '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class NokiaIsamPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:.+?@)?";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * An optional ':', then '>', any lazy text, '#' and an optional space, e.g. ":>x# " or ">#".
     */
    private static final String SUFFIX = ":?>(?:.*?)# ?";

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
