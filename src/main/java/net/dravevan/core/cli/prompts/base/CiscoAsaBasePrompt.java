/*
 * Learnable prompt with partial learning: a lazy name, an optional '/' plus more text, then '>'
 * with optional spaces.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Base prompt for ASA devices
 */
public final class CiscoAsaBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";

    private static final String LEARN_FRAGMENT = ".+?";

    private static final String SUFFIX = "(?:\\/.+?)? ?> ?";

    /**
     * Together with the '/' separator, this enables supportsPartialLearning. Learned pieces such
     * as 'fw' and 'admin' then match in any order, as in 'admin/fw>'.
     */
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
