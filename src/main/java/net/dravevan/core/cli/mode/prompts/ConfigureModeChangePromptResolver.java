package net.dravevan.core.cli.mode.prompts;

import java.util.regex.Pattern;

import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;

/**
 * Implementation of {@link AbstractModeChangePromptResolver} that can resolve prompts
 * for the {@code enable -> configure} mode change resolution.
 */
public final class ConfigureModeChangePromptResolver extends AbstractModeChangePromptResolver {

    /**
     * Resolves and constructs the prompt matchers for the {@code enable -> configure}
     * mode change process
     *
     * @param learningPromptBuilder {@link LearningPromptRegexBuilder} used to build and
     *                              access the dedicated prompt matchers
     */
    public ConfigureModeChangePromptResolver(LearningPromptRegexBuilder learningPromptBuilder) {
        // The source is the enable prompt and the target is the configure prompt, so the state
        // machine stops once the configure prompt is seen. A malformed regex from the builder
        // fails here, at construction.
        super(Pattern.compile(learningPromptBuilder.getPromptRegexOf(learningPromptBuilder.getEnablePrompt())),
                Pattern.compile(learningPromptBuilder.getPromptRegexOf(learningPromptBuilder.getConfigurePrompt())));
    }
}
