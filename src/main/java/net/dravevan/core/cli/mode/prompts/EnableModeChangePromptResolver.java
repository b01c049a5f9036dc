package net.dravevan.core.cli.mode.prompts;

import java.util.regex.Pattern;

import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;

/**
 * Implementation of {@link AbstractModeChangePromptResolver} that can resolve prompts
 * for the {@code base -> enable} mode change resolution.
 */
public final class EnableModeChangePromptResolver extends AbstractModeChangePromptResolver {

    /**
     * Resolves and constructs the prompt matchers for the {@code base -> enable}
     * mode change process
     *
     * @param learningPromptBuilder {@link LearningPromptRegexBuilder} used to build and
     *                              access the dedicated prompt matchers
     */
    public EnableModeChangePromptResolver(LearningPromptRegexBuilder learningPromptBuilder) {
        // The source is the base prompt and the target is the enable prompt. Compiling here means
        // a malformed regex from the builder throws at construction rather than during the mode
        // change.
        super(Pattern.compile(learningPromptBuilder.getPromptRegexOf(learningPromptBuilder.getBasePrompt())),
                Pattern.compile(learningPromptBuilder.getPromptRegexOf(learningPromptBuilder.getEnablePrompt())));
    }
}
