/*
 * Describes the Casa CCAP enable prompt as an empty prefix, a lazy learn fragment and a config
 * suffix, which the base class reads through the three getters.
 */
package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Casa CCAP enable prompt
 * <p>
 * <b>learn: / </b>
 * <i>context: configure</i>
 * <pre>
 *      casa-ccap(config#
 * </pre>
 */
public final class CasaCcapEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The question mark applies only to the closing parenthesis. So both casa-ccap(config# and
     * casa-ccap(config)# end the prompt, while "(config" stays required.
     */
    private static final String SUFFIX = "\\(config\\)?#";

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
