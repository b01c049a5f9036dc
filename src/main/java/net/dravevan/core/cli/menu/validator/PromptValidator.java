/*
 * Accepts a matched prompt only when no new data arrives within the prompt validation timeout, so
 * output still streaming after the match fails it.
 */
package net.dravevan.core.cli.menu.validator;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

public final class PromptValidator implements StateValidator {

    @Override
    public boolean validateState(@NonNull CliWrapper cli, @NonNull TimeoutProvider timeoutProvider, @NonNull String matchedData) throws IOException {
        return !cli.anyNewDataReceived(timeoutProvider.getPromptValidationTimeout());
    }
}
