/*
 * Anchors at a line start, gives no learn fragment, and puts the whole prompt in the suffix, which
 * accepts "user@host:path# " or a bare "# ".
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UbntUdm prompt. match '*@*:*# ' or '# '
 */
public final class UbntUdmBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * The non-capturing group is optional, so "# " alone fits as well as "root@r1:~# ".
     */
    private static final String SUFFIX = "(?:.+?@.+?:.+?)?# ";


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
