/*
 * Anchors at a line start and accepts either '~' or a path starting with '/' before " # ", with no
 * learn fragment. The class is not final, so subclasses may override the getters.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UbntWave prompt. match '~ # ' or '/* # ' at line start
 */
public class UbntWaveBasePrompt extends AbstractPromptDefinition {

    /* UNMODIFIABLE */
    private static final String PREFIX = "(?m)^(?-m)(?:~|\\/.*?)";
    private static final String LEARN_FRAGMENT = null;
    /**
     * Blanks on both sides of '#' are required, as in "/tmp # " or "~ # ".
     */
    private static final String SUFFIX = " # ";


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
