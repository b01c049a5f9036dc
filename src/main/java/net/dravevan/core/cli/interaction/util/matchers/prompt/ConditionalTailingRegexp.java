package net.dravevan.core.cli.interaction.util.matchers.prompt;

import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.SimpleResult;

/**
 * Tail match of a regex that fails when the excluded regex (the next prompt level up, or the target
 * prompt of a mode change) matches at the tail too, so that the more specific prompt wins. For
 * example "sw(config)# " is not taken as the base prompt ".+?# " when "(config)# " is excluded.
 */
public final class ConditionalTailingRegexp implements net.sf.expectit.matcher.Matcher<Result> {

    private final Pattern pattern;
    private final Pattern excludedPattern;

    public ConditionalTailingRegexp(final String regex, final String excludedRegex) {
        this(Pattern.compile(regex), Pattern.compile(excludedRegex));
    }

    public ConditionalTailingRegexp(final Pattern pattern, final Pattern excludedPattern) {
        this.pattern = pattern;
        this.excludedPattern = excludedPattern;
    }

    @Override
    public Result matches(final String input, final boolean isEof) {
        final java.util.regex.MatchResult last = TailingRegexp.lastMatch(pattern, input);
        if (last == null) {
            return SimpleResult.failure(input, false);
        }
        final java.util.regex.MatchResult excluded = TailingRegexp.lastMatch(excludedPattern, input);
        // the excluded prompt reaches as far as the match (or further): it is the one shown last
        if (excluded != null && excluded.end() >= last.end()) {
            return SimpleResult.failure(input, false);
        }
        return new TailingRegexp.TailResult(input, last);
    }
}
