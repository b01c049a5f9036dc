/*
 * Builds regular expressions that recognize a device's command-line prompts from up to four prompt
 * definitions: base, enable, section and configure. Subclasses decide how one definition becomes a
 * regex through the abstract two-argument getPromptRegexOf. The final methods here default the
 * end-of-string flag to true and join the per-prompt regexes into one alternation.
 */
package net.dravevan.core.cli.prompt;

import net.dravevan.core.cli.prompts.AbstractPromptDefinition;

public abstract class AbstractPromptRegexBuilder {

    final AbstractPromptDefinition basePrompt;
    final AbstractPromptDefinition enablePrompt;
    final AbstractPromptDefinition sectionPrompt;
    final AbstractPromptDefinition configurePrompt;

    public final String getPromptRegexOf(AbstractPromptDefinition promptDefinition) {
        return this.getPromptRegexOf(promptDefinition, true);
    }

    public final String getFullPromptRegex() {
        return this.getFullPromptRegex(true, true);
    }

    public final String getFullPromptRegex(boolean withEOS) {
        return this.getFullPromptRegex(true, withEOS);
    }

    /**
     * Produces "(?:B|E|S|C)" from each prompt's regex, skipping null prompts; with only base and
     * configure set it yields "(?:B|C)". Base is appended without a null check.
     */
    public final String getFullPromptRegex(boolean includeSectionPrompt, boolean withEOS) {
        StringBuilder promptRegex = new StringBuilder();

        promptRegex.append("(?:");
        promptRegex.append(getPromptRegexOf(basePrompt, withEOS));
        if (enablePrompt != null) {
            promptRegex.append("|").append(getPromptRegexOf(enablePrompt, withEOS));
        }
        // Lets callers leave the section prompt out of the alternation while keeping the other
        // modes.
        if (sectionPrompt != null && includeSectionPrompt) {
            promptRegex.append("|").append(getPromptRegexOf(sectionPrompt, withEOS));
        }
        if (configurePrompt != null) {
            promptRegex.append("|").append(getPromptRegexOf(configurePrompt, withEOS));
        }
        promptRegex.append(")");

        return promptRegex.toString();
    }

    public abstract String getPromptRegexOf(AbstractPromptDefinition promptDefinition, boolean withEOS);

    public AbstractPromptDefinition getBasePrompt() {
        return basePrompt;
    }

    public AbstractPromptDefinition getEnablePrompt() {
        return enablePrompt;
    }

    public AbstractPromptDefinition getSectionPrompt() {
        return sectionPrompt;
    }

    public AbstractPromptDefinition getConfigurePrompt() {
        return configurePrompt;
    }

    /**
     * A null enable, section or configure prompt means that mode is absent, and it is skipped when
     * the full regex is built.
     */
    public AbstractPromptRegexBuilder(final AbstractPromptDefinition basePrompt, final AbstractPromptDefinition enablePrompt,
                                      final AbstractPromptDefinition sectionPrompt, final AbstractPromptDefinition configurePrompt) {
        this.basePrompt = basePrompt;
        this.enablePrompt = enablePrompt;
        this.sectionPrompt = sectionPrompt;
        this.configurePrompt = configurePrompt;
    }
}
