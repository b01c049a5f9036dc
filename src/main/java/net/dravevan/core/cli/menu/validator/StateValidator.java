/*
 * Second check after a state's matcher hits, returning whether the match stands given the CLI,
 * timeouts and matched text.
 */
package net.dravevan.core.cli.menu.validator;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.cli.menu.CliWrapper;

public interface StateValidator {

    boolean validateState(@NonNull CliWrapper cli, @NonNull TimeoutProvider timeoutProvider, @NonNull String matchedData) throws IOException;
    
}
