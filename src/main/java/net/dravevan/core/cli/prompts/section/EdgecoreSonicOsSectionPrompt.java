/*
 * Supplies regex fragments for a prompt that must start at a line start, holding a plain name
 * ended by "# ", with no mode part.
 */
package net.dravevan.core.cli.prompts.section;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

// "FS5S-TEF-D18# " # Has to match from beginning of the line (?m)^(?-m)
public final class EdgecoreSonicOsSectionPrompt extends AbstractPromptDefinition {

    private static final String PREFIX = "(?m)^(?-m)";

    /**
     * The name excludes '@', ':', '/', '~' and vertical whitespace, so user@host:path shell
     * prompts and line breaks cannot fall into it.
     */
    private static final String LEARN_FRAGMENT = "[^@:/~\\v]+";

    private static final String SUFFIX = "# ";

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
