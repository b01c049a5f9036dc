package net.dravevan.core.cli.util;

/**
 * Outcome of a command echo match: whether it succeeded and the matched text (null on failure).
 */
public final class MatchResult {

    public final boolean isSuccessful;
    public final String match;

    public MatchResult(final boolean isSuccessful, final String match) {
        this.isSuccessful = isSuccessful;
        this.match = match;
    }
}
