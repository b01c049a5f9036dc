package net.dravevan.core.cli.exceptions;

/**
 * The device kept paging past the configured number of pages.
 */
public final class PagingLimitReachedException extends DeviceInteractionException {

    public PagingLimitReachedException(String message) {
        super(message);
    }
}
