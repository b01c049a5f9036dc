package net.dravevan.core.cli.util;

import java.util.regex.Pattern;

public final class MatcherConstants {

    /**
     * One line break of any kind. A non-capturing group, so it can be concatenated into other
     * patterns without splitting their alternation or shifting their group numbers.
     */
    public static final Pattern NEWLINE_REGEX = Pattern.compile("(?:\\r\\n|\\n|\\r)");

    private MatcherConstants() {
    }
}
