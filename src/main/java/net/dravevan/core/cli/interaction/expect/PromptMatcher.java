/*
 * Matches a prompt pattern against device output through expectit's regexp matcher and wraps each
 * outcome, successful or not, in a PromptMatcherResult carrying the pattern, so the caller learns
 * which prompt was seen.
 */
package net.dravevan.core.cli.interaction.expect;

import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;

public final class PromptMatcher implements Matcher<Result> {

    @NonNull
    private final Matcher<Result> delegate;

    @NonNull
    private final Pattern promptDefinition;

    public PromptMatcher(@NonNull Pattern promptPattern) {
        this.delegate = Matchers.regexp(promptPattern);
        this.promptDefinition = promptPattern;
    }

    @Override
    public Result matches(String input, boolean isEof) {
        return new PromptMatcherResult(delegate.matches(input, isEof), promptDefinition);
    }
}
