/*
 * Immutable holder of a regex pattern, a line count and a replacement string, built through a
 * fluent builder. Pattern and replacement must be non-null and are checked in the builder setters
 * and again in the constructor. The line count is not checked and is 0 when the builder never sets
 * it.
 */
package net.dravevan.core.drivers.cli.configurations;

import java.util.regex.Pattern;

import lombok.NonNull;

public final class RegexReplacementConfiguration {

    @NonNull
    private final Pattern pattern;
    private final int lineCount;
    @NonNull
    private final String replacement;

    /**
     * Package-private, so outside code goes through builder(). Pattern is checked before
     * replacement, so when both are null the message names pattern.
     */
    RegexReplacementConfiguration(@NonNull final Pattern pattern, final int lineCount, @NonNull final String replacement) {
        if (pattern == null) {
            throw new NullPointerException("pattern is marked non-null but is null");
        } else if (replacement == null) {
            throw new NullPointerException("replacement is marked non-null but is null");
        } else {
            this.pattern = pattern;
            this.lineCount = lineCount;
            this.replacement = replacement;
        }
    }

    public static RegexReplacementConfigurationBuilder builder() {
        return new RegexReplacementConfigurationBuilder();
    }

    @NonNull
    public Pattern getPattern() {
        return this.pattern;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    @NonNull
    public String getReplacement() {
        return this.replacement;
    }

    /**
     * Setters reject null at once, but skipping a setter leaves that field null, so build() then
     * fails in the constructor with NullPointerException.
     */
    public static class RegexReplacementConfigurationBuilder {

        private Pattern pattern;
        private int lineCount;
        private String replacement;

        RegexReplacementConfigurationBuilder() {
        }

        public RegexReplacementConfiguration.RegexReplacementConfigurationBuilder pattern(@NonNull final Pattern pattern) {
            if (pattern == null) {
                throw new NullPointerException("pattern is marked non-null but is null");
            } else {
                this.pattern = pattern;
                return this;
            }
        }

        /**
         * Accepts any int, including 0 and negatives; if never set it stays 0.
         */
        public RegexReplacementConfiguration.RegexReplacementConfigurationBuilder lineCount(final int lineCount) {
            this.lineCount = lineCount;
            return this;
        }

        public RegexReplacementConfiguration.RegexReplacementConfigurationBuilder replacement(@NonNull final String replacement) {
            if (replacement == null) {
                throw new NullPointerException("replacement is marked non-null but is null");
            } else {
                this.replacement = replacement;
                return this;
            }
        }

        public RegexReplacementConfiguration build() {
            return new RegexReplacementConfiguration(this.pattern, this.lineCount, this.replacement);
        }

        public String toString() {
            return "RegexReplacementConfiguration.RegexReplacementConfigurationBuilder(pattern=" + this.pattern + ", lineCount=" + this.lineCount + ", replacement=" + this.replacement + ")";
        }
    }
}
