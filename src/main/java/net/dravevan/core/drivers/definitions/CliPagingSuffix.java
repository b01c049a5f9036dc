package net.dravevan.core.drivers.definitions;

/**
 * Text appended to a command to page its output; it carries its own leading space.
 */
public enum CliPagingSuffix {
    PIPE_MORE(" | more");

    private final String valueAsString;

    CliPagingSuffix(String valueAsString) {
        this.valueAsString = valueAsString;
    }

    @Override
    public String toString() {
        return valueAsString;
    }
}
