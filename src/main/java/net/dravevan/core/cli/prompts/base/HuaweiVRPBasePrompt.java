package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * Huawei VRP user view prompt. match '<HUAWEI>' and 'HRP_M<fw1-aaa>'
 */
public final class HuaweiVRPBasePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?:HRP_[MS])?<";
    private static final String LEARN_FRAGMENT = ".*?[a-zA-Z]+.*?";
    /**
     * 'HRP_M'/'HRP_S' mark the firewall pair; the '-suffix' is not learned. The learned name needs a letter.
     */
    private static final String SUFFIX = "(?:-.+?)?> ?";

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
