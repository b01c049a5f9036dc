package net.dravevan.core.cli.exceptions;

/**
 * The driver cannot strip sensitive data from its backup.
 */
public final class UnsupportedSensitiveDataStrippingException extends Exception {

    public UnsupportedSensitiveDataStrippingException() {
        super("Sensitive data stripping is not supported for this device type");
    }
}
