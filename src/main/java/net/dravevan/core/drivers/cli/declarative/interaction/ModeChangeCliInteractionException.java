package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;

import lombok.NonNull;

/**
 * Default implementation of {@link CliInteractionException} representing a mode change exception
 *
 * @see CliInteractionException
 *
 */
public class ModeChangeCliInteractionException extends CliInteractionException {

    /**
     * The mode the failed change was aiming for. Both flags are fixed at construction and exposed
     * only through the getters.
     */
    private final boolean toEnable;
    private final boolean toConfigure;

    /**
     * Constructor
     *
     * @param message a message for this exception
     * @param step    a {@link AbstractStep} to associate this exception with
     */
    ModeChangeCliInteractionException(@NonNull final String message,
                                      @NonNull final AbstractStep step,
                                      final boolean toEnable,
                                      final boolean toConfigure) {
        // For a mode change that failed without an underlying I/O error.
        super(message, step);
        this.toEnable = toEnable;
        this.toConfigure = toConfigure;
    }

    /**
     * Constructor
     *
     * @param cause a nested exception
     * @param step  a {@link AbstractStep} to associate this exception with
     */
    ModeChangeCliInteractionException(@NonNull final IOException cause,
                                      @NonNull final AbstractStep step,
                                      final boolean toEnable,
                                      final boolean toConfigure) {
        // For a mode change that failed because of an I/O error, which is kept as the cause.
        super(cause, step);
        this.toEnable = toEnable;
        this.toConfigure = toConfigure;
    }

    /**
     * Getter for the toEnable attribute
     *
     * @return whether the device should be in the enable mode
     */
    public boolean isToEnable() {
        return toEnable;
    }

    /**
     * Getter for the toConfigure attribute
     *
     * @return whether the device should be in the configure mode
     */
    public boolean isToConfigure() {
        return toConfigure;
    }

}
