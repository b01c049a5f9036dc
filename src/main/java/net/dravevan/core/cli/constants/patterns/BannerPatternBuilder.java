/*
 * Builds a regex that matches a banner line framed by a repeated delimiter, optionally prefixed
 * with single-line or multi-line mode and a ^ anchor. Builder fields select these parts and shift
 * the back-reference, so the pattern still works when placed after other capture groups.
 */
package net.dravevan.core.cli.constants.patterns;

import java.util.regex.Pattern;

import lombok.Builder;

@Builder
public final class BannerPatternBuilder {
    private static final String SINGLE_LINE = "(?s)";
    private static final String MULTI_LINE = "(?m)";
    private static final String ANCHOR = "^";
    private static final String BANNER_PREFIX = "(?: *([$#|._\\-=]).+?(?:\\";
    /**
     * The other alternatives accept lines ending in <...> or (...) made of dashes, equals signs or
     * angle brackets, or a run of punctuation followed by five spaces and text.
     */
    private static final String BANNER_SUFFIX = ") ?$| *<[\\-=<>]+> ?$| *\\([\\-=<>]+\\) ?$| *[!@#$%\\^&*_\\-<>,.?|\\\\\\/]+.*? {5}.+$)";

    @Builder.Default
    private final int previousCaptureGroupCount = 0;
    private final boolean singleLineModifier;
    private final boolean multiLineModifier;
    private final boolean addAnchor;

    public Pattern getPattern() {
        if (singleLineModifier && multiLineModifier) {
            throw new IllegalStateException(); //we cannot have both active at the same time, doesn't make sense
        }

        StringBuilder sb = new StringBuilder();

        if (singleLineModifier) {
            sb.append(SINGLE_LINE);
        } else if (multiLineModifier) {
            sb.append(MULTI_LINE);
        }

        if (addAnchor) {
            sb.append(ANCHOR);
        }

        // the back-reference points at the group captured by BANNER_PREFIX
        sb.append(BANNER_PREFIX).append(previousCaptureGroupCount + 1).append(BANNER_SUFFIX);

        return Pattern.compile(sb.toString());
    }
}
