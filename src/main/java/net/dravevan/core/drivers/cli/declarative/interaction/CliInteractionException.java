/*
 * Checked exception for a failed interaction step. Every constructor records the failing
 * AbstractStep, and the runner follows that step's previous links to log the chain. The runner
 * also uses the cause's type to decide whether to try the next interaction or stop.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.drivers.definitions.DriverHookException;

public class CliInteractionException extends Exception {
    @NonNull
    private final AbstractStep step;

    CliInteractionException(@NonNull AbstractStep step) {
        this.step = step;
    }

    CliInteractionException(@NonNull String message, @NonNull AbstractStep step) {
        super(message);
        this.step = step;
    }

    CliInteractionException(@NonNull String message, @NonNull IOException cause, @NonNull AbstractStep step) {
        super(message, cause);
        this.step = step;
    }

    /**
     * The cause may be null, and the runner then treats the failure as causeless and continues
     * with the next interaction.
     */
    public CliInteractionException(@Nullable IOException cause, @NonNull AbstractStep step) {
        super(cause);
        this.step = step;
    }

    public CliInteractionException(@Nullable InterruptedException cause, @NonNull AbstractStep step) {
        super(cause);
        this.step = step;
    }

    public CliInteractionException(@Nullable DriverHookException cause, @NonNull AbstractStep step) {
        super(cause);
        this.step = step;
    }

    @NonNull
    AbstractStep getStep() {
        return this.step;
    }

}
