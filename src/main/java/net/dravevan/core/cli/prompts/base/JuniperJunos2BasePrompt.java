/*
 * Supplies constant regex fragments; the prefix requires literal 'root@' at a line start and the
 * learn getter returns null.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class JuniperJunos2BasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)root@";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Needs a ':' and at least one character before '%' or '#', e.g. "host:~# ".
     */
    private static final String SUFFIX = ".*?:.+?[%#]\\h?";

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
