package net.dravevan.core.cli.interaction.util.matchers.prompt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.SimpleResult;

/**
 * Regex matcher that reports the last (tail-most) match in the input, unlike expectit's regexp
 * matcher which reports the first. Indexes are absolute in the input, so expectit consumes the input
 * up to the end of the last match and getBefore() holds everything in front of it.
 */
public final class TailingRegexp implements net.sf.expectit.matcher.Matcher<Result> {

    private final Pattern pattern;

    public TailingRegexp(final String regex) {
        this(Pattern.compile(regex));
    }

    public TailingRegexp(final Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Result matches(final String input, final boolean isEof) {
        final java.util.regex.MatchResult last = lastMatch(pattern, input);
        if (last == null) {
            return SimpleResult.failure(input, false);
        }
        return new TailResult(input, last);
    }

    /**
     * The last of the successive find() matches, or null when there is none.
     */
    static java.util.regex.MatchResult lastMatch(final Pattern pattern, final String input) {
        final Matcher m = pattern.matcher(input);
        java.util.regex.MatchResult last = null;
        while (m.find()) {
            last = m.toMatchResult();
            if (m.end() == input.length()) {
                break;
            }
        }
        return last;
    }

    static final class TailResult extends SimpleResult {

        private final java.util.regex.MatchResult match;

        TailResult(final String input, final java.util.regex.MatchResult match) {
            super(true, input, input.substring(0, match.start()), match.group(), false);
            this.match = match;
        }

        @Override
        public int start() {
            return match.start();
        }

        @Override
        public int start(final int group) {
            return match.start(group);
        }

        @Override
        public int end() {
            return match.end();
        }

        @Override
        public int end(final int group) {
            return match.end(group);
        }

        @Override
        public String group() {
            return match.group();
        }

        @Override
        public String group(final int group) {
            return match.group(group);
        }

        @Override
        public int groupCount() {
            return match.groupCount();
        }
    }
}
