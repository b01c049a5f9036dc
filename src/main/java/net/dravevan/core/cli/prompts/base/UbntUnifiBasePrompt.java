/*
 * Forwards the prefix, learn and suffix fragments from one shared builder instance, so this class
 * holds no regex text of its own.
 */
package net.dravevan.core.cli.prompts.base;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.vendors.ubnt.UbntUnifiPromptBuilder;

/**
 * UbntUnifi prompt, regex parts taken from the Unifi prompt builder.
 */
public final class UbntUnifiBasePrompt extends AbstractPromptDefinition {

    /**
     * Built once when the class loads, with withCaptureGroups(false), and queried again by every
     * getter call.
     */
    private static final UbntUnifiPromptBuilder BUILDER = new UbntUnifiPromptBuilder().withCaptureGroups(false);


    @Override
    public String getPrefixRegex() {
        return BUILDER.getPrefix();
    }

    @Override
    public String getLearnRegex() {
        return BUILDER.getLearnFragment();
    }

    @Override
    public String getSuffixRegex() {
        return BUILDER.getSuffix();
    }

}
