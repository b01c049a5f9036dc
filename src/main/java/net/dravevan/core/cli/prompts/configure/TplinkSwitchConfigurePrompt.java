package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.cli.prompts.util.PromptShortener;

/**
 * TPLINK-SWITCH general configure mode, also used upon entering interface mode directly. For learned strings longer
 * than 12 characters, the prompt regex also accepts shortened forms of the learned string.
 * <p>
 * See {@link net.dravevan.core.cli.prompts.util.PromptShortener}.
 * <p>
 * <b>learn: [short] </b>
 * <i>context: prompt</i>
 * <pre>
 *     Switch(cfg)#
 * </pre>
 * <p>
 * <b>learn: [long] </b>
 * <i>context: detail/</i>
 * <pre>
 *     switch-name-long(cfg)#
 * </pre>
 *
 */
public final class TplinkSwitchConfigurePrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "";
    private static final String LEARN_FRAGMENT = ".+?";
    /**
     * The inline (?i) makes the cfg/conf/config tag match in any case, so "Switch(CFG)#" also
     * matches. One space is allowed before the tag and around "#".
     */
    private static final String SUFFIX = "(?i) ?\\((?:cfg|conf|config)\\) ?# ?";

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

    /**
     * Learned strings longer than 12 characters go through PromptShortener. Shorter ones use the
     * default construction.
     */
    @Override
    public String getPromptRegex(String learnedString, boolean withEOS) {
        // The limit is strict. "switch-name-long" (16 characters) takes the shortened path, while
        // a 12-character name does not.
        if (learnedString.length() > 12) { // long learned strings may appear shortened
            // The end-of-string anchor is appended to the suffix here, so it stays last after the
            // shortened alternatives are built.
            return PromptShortener.getPromptRegexWithShorts(this.getPrefixRegex(), learnedString, this.getSuffixRegex() + (withEOS ? "$" : ""));
        } else {
            return super.getPromptRegex(learnedString, withEOS);
        }
    }
}
