/*
 * Accepts a matched menu only when the CLI stays quiet afterwards: any new data within the menu
 * validation timeout fails validation.
 */
package net.dravevan.core.cli.menu.validator;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

public final class MenuValidator implements StateValidator {

    @Override
    public boolean validateState(@NonNull CliWrapper cli, @NonNull TimeoutProvider timeoutProvider, @NonNull String matchedData) throws IOException {
        return !cli.anyNewDataReceived(timeoutProvider.getMenuValidationTimeout());
    }
}
