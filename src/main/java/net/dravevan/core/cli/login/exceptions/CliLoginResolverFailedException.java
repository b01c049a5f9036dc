package net.dravevan.core.cli.login.exceptions;

/**
 * A login resolver could not answer the device; the login stops at the current state.
 */
public final class CliLoginResolverFailedException extends Exception {

    public CliLoginResolverFailedException(String message) {
        super(message);
    }
}
