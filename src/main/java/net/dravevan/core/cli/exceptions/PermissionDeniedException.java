/*
 * Reports denied permission and keeps the output received before it through
 * AbstractCoreIOException.
 */
package net.dravevan.core.cli.exceptions;

public class PermissionDeniedException extends AbstractCoreIOException {

    public PermissionDeniedException(String message, String outputBefore) {
        super(message, outputBefore);
    }
}
