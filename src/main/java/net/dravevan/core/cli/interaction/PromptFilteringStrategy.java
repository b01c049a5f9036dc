/*
 * Contract for deriving a non-null string from an optional captured prompt and current data.
 */
package net.dravevan.core.cli.interaction;

import javax.annotation.Nullable;

import lombok.NonNull;

public interface PromptFilteringStrategy {

    @NonNull
    public String filterPrompt(@Nullable final String capturedPrompt, @NonNull final String currentData);
}
