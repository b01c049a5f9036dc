/*
 * Pairs the outcome of a prompt regex match with the pattern that was tested; getPromptPattern
 * lets callers of CustomMultiResult identify which of several prompts appeared.
 */
package net.dravevan.core.cli.interaction.expect;

import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.dravevan.core.cli.interaction.util.matchers.AbstractDelegateResult;

public final class PromptMatcherResult extends AbstractDelegateResult {

    @NonNull
    private final Pattern promptPattern;

    PromptMatcherResult(@NonNull Result delegate, @NonNull Pattern promptPattern) {
        super(delegate);
        this.promptPattern = promptPattern;
    }

    public @NonNull Pattern getPromptPattern() {
        return promptPattern;
    }
}
