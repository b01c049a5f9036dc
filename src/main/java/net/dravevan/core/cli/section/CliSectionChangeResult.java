/*
 * Reports whether entering a CLI section worked: success is one shared instance with a null error,
 * and each failure carries one of three error kinds.
 */
package net.dravevan.core.cli.section;

/**
 * Outcome of entering a CLI section; the error is null on success.
 */
public final class CliSectionChangeResult {

    public enum Error {
        PERMISSION_DENIED,
        COMMAND_NOT_SUPPORTED,
        FAILED_WITHOUT_ERROR
    }

    /**
     * Shared by every success call, as it holds nothing but the null error.
     */
    private static final CliSectionChangeResult SUCCESS = new CliSectionChangeResult(null);

    private final Error error;

    private CliSectionChangeResult(final Error error) {
        this.error = error;
    }

    public static CliSectionChangeResult success() {
        return SUCCESS;
    }

    /**
     * A null argument gives a result that isSuccessful reports as a success.
     */
    public static CliSectionChangeResult error(final Error error) {
        return new CliSectionChangeResult(error);
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public Error getError() {
        return error;
    }
}
