package net.dravevan.core.standalone.file;

/**
 * A value of the core config file is missing or invalid.
 */
public class DravevanConfigException extends Exception {

    public DravevanConfigException(String message) {
        super(message);
    }

    public DravevanConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
