package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * AricentOS enable prompt. AricentOS does not use enable prompt, just config prompt, so this definition matches the
 * config prompt.
 * <p>
 * <b>learn: [long, skip] </b>
 * <i>context: /</i>
 * <pre>
 *     (switch name)(config)#
 * </pre>
 */
public final class AricentOsEnablePrompt extends AbstractPromptDefinition {

    /**
     * With an empty prefix, the parenthesised switch name is part of the learned text.
     */
    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * A space after "#" is required.
     */
    private static final String SUFFIX = "\\(config\\)# ";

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
