/*
 * Holds three optional functions that shape one command's section of a backup: a prefix and suffix
 * built from the command text and its match result, and a format function that also receives the
 * command output. Instances come only from the Builder, where each setter replaces the previous
 * value and unset functions stay null. DeclarativeBackupTransformationRunner skips a null prefix
 * or suffix and appends the raw output when the format function is null.
 */
package net.dravevan.core.drivers.cli.declarative.transform.backup;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.MatchResult;

import lombok.NonNull;

import org.apache.commons.lang3.function.TriFunction;

public final class CommandFormattingConfig {

    private final BiFunction<String, MatchResult, String> prefixFunction;
    private final BiFunction<String, MatchResult, String> suffixFunction;
    /**
     * Arguments are command, match result and output, in that order; the return value replaces the
     * output in the backup.
     */
    private final TriFunction<String, MatchResult, String, String> formatFunction;

    public static Builder builder() {
        return new CommandFormattingConfig.Builder();
    }

    BiFunction<String, MatchResult, String> getPrefixFunction() {
        return prefixFunction;
    }

    BiFunction<String, MatchResult, String> getSuffixFunction() {
        return suffixFunction;
    }

    TriFunction<String, MatchResult, String, String> getFormatFunction() {
        return formatFunction;
    }

    private CommandFormattingConfig(final BiFunction<String, MatchResult, String> prefixFunction,
                                    final BiFunction<String, MatchResult, String> suffixFunction,
                                    final TriFunction<String, MatchResult, String, String> formatFunction) {
        this.prefixFunction = prefixFunction;
        this.suffixFunction = suffixFunction;
        this.formatFunction = formatFunction;
    }

    public static class Builder {
        private BiFunction<String, MatchResult, String> prefixFunction;
        private BiFunction<String, MatchResult, String> suffixFunction;
        private TriFunction<String, MatchResult, String, String> formatFunction;

        public Builder prefixFunction(@NonNull final BiFunction<String, MatchResult, String> prefix) {
            this.prefixFunction = prefix;
            return this;
        }

        public Builder prefixFunction(@NonNull final String prefix) {
            // Constant prefix: the command and match result are ignored, so prefix("!\n") puts the
            // same line before every matched command.
            this.prefixFunction = (command, matchResult) -> prefix;
            return this;
        }

        public Builder suffixFunction(@NonNull final BiFunction<String, MatchResult, String> suffixFunction) {
            this.suffixFunction = suffixFunction;
            return this;
        }

        public Builder suffixFunction(@NonNull final String suffix) {
            // Same constant adaptation as the prefix overload, applied after the output.
            this.suffixFunction = (command, matchResult) -> suffix;
            return this;
        }

        public Builder formatFunction(TriFunction<String, MatchResult, String, String> formatFunction) {
            this.formatFunction = formatFunction;
            return this;
        }

        public Builder formatFunction(Function<String, String> formatFunction) {
            // Adapts an output-only function to the three-argument form by discarding the command
            // and match result.
            this.formatFunction = (command, matchResult, backup) -> formatFunction.apply(backup);
            return this;
        }

        public CommandFormattingConfig build() {
            return new CommandFormattingConfig(
                    this.prefixFunction,
                    this.suffixFunction,
                    this.formatFunction
            );
        }

        private Builder() {
        }
    }
}
