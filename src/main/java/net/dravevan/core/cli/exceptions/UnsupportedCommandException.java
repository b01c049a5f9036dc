/*
 * Reports an unsupported command and passes the message and earlier output to
 * AbstractCoreIOException.
 */
package net.dravevan.core.cli.exceptions;

public class UnsupportedCommandException extends AbstractCoreIOException {

    public UnsupportedCommandException(String message, String outputBefore) {
        super(message, outputBefore);
    }
}
