/*
 * Supplies three fixed regex fragments: a reluctant prefix up to the first colon, no learn
 * fragment (getLearnRegex returns null), and a suffix ending at '#'.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * PULSESECURE VTM prompt. match '*: ... #'
 */
public final class PulsesecureVtmBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = ".+?:";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Within this fragment the greedy '.+' backs off to the last '#' it can reach; the blank after
     * '#' is optional.
     */
    private static final String SUFFIX = ".+# ?";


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
