/*
 * Supplies regex fragments for a config prompt whose name may have slash-separated parts, as in
 * context/system names. It also provides a partial-learn fragment and a '/' separator fragment
 * alongside the usual three.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// Prompt: CONTEXT1/ASA-WITH-CONTEXTS(config)#
public final class CiscoAsaSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    /**
     * With the lazy learn fragment, "CONTEXT1/ASA-WITH-CONTEXTS(config)#" gives name "CONTEXT1"
     * and suffix "/ASA-WITH-CONTEXTS(config)#".
     */
    private static final String SUFFIX = "(?:\\/.+)? ?\\(.+\\) ?# ?";

    private static final String PARTIAL_LEARN_FRAGMENT = ".+?";

    private static final String SEPARATOR = "\\/";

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

    @Override
    public String getPartialLearnRegex() {
        return PARTIAL_LEARN_FRAGMENT;
    }

    @Override
    public String getSeparatorRegex() {
        return SEPARATOR;
    }
}
