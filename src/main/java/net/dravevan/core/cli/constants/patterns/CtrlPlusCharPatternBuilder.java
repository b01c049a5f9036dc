package net.dravevan.core.cli.constants.patterns;

import java.util.regex.Pattern;

import lombok.Builder;

/**
 * Pattern for "Press CTRL+Y to continue" style statements. It has exactly one capturing group, the
 * letter to press with CTRL; a banner pattern appended to it numbers its groups from 2.
 */
@Builder
public final class CtrlPlusCharPatternBuilder {
    private static final String CTRL_PLUS_CHAR = "(?i)(?:press\\h+|hit\\h+|type\\h+|enter\\h+)?(?:ctrl|control|\\^)\\h?[-+]?\\h?([a-z])\\b"
            + ".{0,16}?\\h?to\\h(?:continue|accept|proceed|begin|start)[^\\r\\n]*";
    // without the dollar, banner text may follow on the next lines
    private static final String LINE_END = "(?:\\r\\n|\\n|\\r)?";
    private static final String DOLLAR = "$";

    private final boolean addDollar;

    public Pattern getPattern() {
        return Pattern.compile(CTRL_PLUS_CHAR + (addDollar ? DOLLAR : LINE_END));
    }
}
