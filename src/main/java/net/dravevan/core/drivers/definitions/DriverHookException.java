package net.dravevan.core.drivers.definitions;

/**
 * A driver or specification hook failed. It carries no expect buffer.
 */
public class DriverHookException extends Exception {

    public DriverHookException(String message) {
        super(message);
    }
}
