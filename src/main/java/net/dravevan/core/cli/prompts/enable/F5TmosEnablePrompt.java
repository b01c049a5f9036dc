package net.dravevan.core.cli.prompts.enable;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * F5 TMOS root prompt definition. Appears after the 'tmsh' shell command is run.
 * <p>
 * Also matches the F5-TMOS non-root prompt.
 * <p>
 * <b>learn: [long] </b>
 * <i>context: root</i>
 * <pre>
 *     [admin@server:Active:Standalone] config# tmsh
 *     root@(server)(cfg-sync Standalone)(Active)(/Common)(tmos)#
 * </pre>
 * <p>
 * <b>learn: [long] </b>
 * <i>context: non-root</i>
 * <pre>
 *     [user@server:Active:Standalone] ~# tmsh
 *     user@(server)(cfg-sync Standalone)(Active)(/Common)(tmos)#
 * </pre>
 */
public final class F5TmosEnablePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The learned part is the user before "@", e.g. "root" or "user". The whole chain of
     * parenthesised groups, up to ")# ", belongs to the suffix, and a space after "#" is required.
     */
    private static final String SUFFIX = "@\\(.+?\\)+?# ";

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
