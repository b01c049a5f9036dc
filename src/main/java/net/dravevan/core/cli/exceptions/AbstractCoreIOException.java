package net.dravevan.core.cli.exceptions;

import java.io.IOException;

/**
 * Base exception class for dravevan-core.
 * <p>
 * Holds the output received before the exception in {@link #outputBefore}.
 */
public class AbstractCoreIOException extends IOException {

    /**
     * Device output received before the failure, stored exactly as passed in; it is never checked
     * for null.
     */
    private final String outputBefore;

    public AbstractCoreIOException(String message, String outputBefore) {
        super(message);
        this.outputBefore = outputBefore;
    }

    public String getOutputBefore() {
        return outputBefore;
    }
}
