package net.dravevan.core.cli.interaction.util.matchers;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;

/**
 * Wrapper for pattern matching used for command echo detection.
 */
public final class NonConsumingMatcher {

    /**
     * Wrap a matcher into a new one that is not consuming any input.
     * The consuming action is overwritten in the new matcher by changing
     * the end index to 0 (beginning of the string)
     *
     * @param matcher matcher to wrap
     * @return a non-consuming matcher
     */
    public static Matcher<Result> from(final Matcher<? extends Result> matcher) {
        return (input, isEof) -> {
            Result result = matcher.matches(input, isEof);
            // The wrapped success or failure and its groups are kept, but end is forced to 0, so
            // expectit removes no input from its buffer and the next expect still sees the echo.
            return new AbstractDelegateResult(result) {
                @Override
                public int end() {
                    return 0;
                }

                // Group ends are zeroed too, so no group reports a consumed range.
                @Override
                public int end(final int group) {
                    return 0;
                }
            };
        };
    }

    private NonConsumingMatcher() {
    }
}
