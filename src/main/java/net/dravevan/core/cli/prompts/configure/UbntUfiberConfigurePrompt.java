package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UBNT ufiber CLI configure prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: detail/</i>
 * <pre>
 *     root@127.0.0.1:1# configure
 *     root@127.0.0.1:1(config)#
 * </pre>
 */
public final class UbntUfiberConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "root@";
    private static final String LEARN_FRAGMENT = ".+?";
    private static final String SUFFIX = ":.*?# ";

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
