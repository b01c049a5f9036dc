package net.dravevan.core.cli.login.util;

/**
 * Result of a state detection check; matchIndex is the end of the last match in the data.
 */
public final class DataMatch {

    private static final DataMatch FAILED = new DataMatch(false, 0);

    private final boolean matched;
    private final int matchIndex;

    private DataMatch(final boolean matched, final int matchIndex) {
        this.matched = matched;
        this.matchIndex = matchIndex;
    }

    public static DataMatch failedMatch() {
        return FAILED;
    }

    public static DataMatch successfulMatch(final int matchIndex) {
        return new DataMatch(true, matchIndex);
    }

    public boolean matched() {
        return matched;
    }

    public int getMatchIndex() {
        return matchIndex;
    }
}
