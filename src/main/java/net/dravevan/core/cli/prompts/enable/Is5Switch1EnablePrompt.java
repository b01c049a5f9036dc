/*
 * Returns prompt regex fragments: an empty prefix, a lazy one-or-more learn fragment, and "#"
 * optionally preceded by "(vlan)".
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public final class Is5Switch1EnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * Both "#" and "(vlan)#" match; no spaces are allowed around the hash.
     */
    private static final String SUFFIX = "(?:\\(vlan\\))?#";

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
