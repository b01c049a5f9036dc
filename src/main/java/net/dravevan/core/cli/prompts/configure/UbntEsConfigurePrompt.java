package net.dravevan.core.cli.prompts.configure;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

/**
 * UBNT ES CLI configure prompt
 * <p>
 * <b>learn: [long] </b>
 * <i>context: detail/</i>
 * <pre>
 *     (UBNT) (Config)#
 * </pre>
 */
public final class UbntEsConfigurePrompt extends AbstractPromptDefinition {

    /**
     * (?m) lets "^" match at any line start, and (?-m) switches multiline off again, so a "$"
     * appended later still means end of input.
     */
    private static final String PREFIX = "(?m)^(?-m)\\(";
    /**
     * This is greedy, unlike the other definitions. In "(UBNT) (Config)#" it backtracks to the
     * last ") (Config)" on the line.
     */
    private static final String LEARN_FRAGMENT = ".+";
    /**
     * The space between ")" and "(" is required. The "C" of Config may be upper or lower case.
     */
    private static final String SUFFIX = "\\) \\([Cc]onfig\\) ?# ?";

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
