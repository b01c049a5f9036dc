/*
 * Describes the HP MSA storage prompt as regex fragments: a line-start prefix, a null learn
 * fragment and a '#' suffix.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * HP MSA storage prompt (learn does not apply). match '# '
 */
public final class HpMsaStoragePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Just '#' and an optional space, so with the line-start prefix a bare '# ' opening a line
     * fits.
     */
    private static final String SUFFIX = "# ?";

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
