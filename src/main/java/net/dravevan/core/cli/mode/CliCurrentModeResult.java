/*
 * Immutable pair of the detected CLI mode and the prompt text that matched it, constructible only
 * within this package.
 */
package net.dravevan.core.cli.mode;

import lombok.Getter;
import lombok.NonNull;

/**
 * Result object of {@link CliModeAnalyzer#getCurrentCliMode()}.
 */
public final class CliCurrentModeResult {

    @NonNull
    @Getter
    private final CliMode mode;

    @NonNull
    @Getter
    private final String prompt;

    CliCurrentModeResult(final @NonNull CliMode mode, final @NonNull String prompt) {
        this.mode = mode;
        this.prompt = prompt;
    }
}
