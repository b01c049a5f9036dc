package net.dravevan.core.cli.mode;

import java.io.IOException;
import java.util.NoSuchElementException;

import lombok.Getter;

import net.dravevan.core.cli.mode.resolvers.AbstractModeChangeStateMachine;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;

/**
 * Enum representing possible terminal modes of the CLI.
 */
public enum CliMode {

    //Note: state machine controlled by getNextMode() and getPreviousMode() relies on the order in which these values are declared
    //Note: transition states, although not being target states, always represent real valid CLI states the device can be in. After eventual transition, the current state is always updated

    BASE_MODE(1, true),
    /**
     * Ids must stay consecutive and in declaration order, because the next and previous modes are
     * found by id plus or minus one.
     */
    BASE_ENABLE_TRANSITION(2, false),
    ENABLE_MODE(3, true),
    ENABLE_CONFIGURE_TRANSITION(4, false),
    CONFIGURE_MODE(5, true);

    /**
     * Orderly ID number of the state. Cannot be changed due to the fact, that it's used for "getNextMode" and "getPreviousMode".
     */
    @Getter
    private final int id;
    @Getter
    private final boolean isTargetState;

    CliMode(final int id, final boolean isTargetState) {
        this.id = id;
        this.isTargetState = isTargetState;
    }

    private static CliMode getById(int id) {
        for (CliMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }

        // Reached when stepping below BASE_MODE or above CONFIGURE_MODE.
        throw new NoSuchElementException("State with this ID doesn't exist");
    }

    public final boolean isTransitionState() {
        return !isTargetState;
    }

    public final CliMode getPreviousMode() {
        return getById(this.id - 1);
    }

    public final CliMode getNextMode() {
        return getById(this.id + 1);
    }

    public final SingleCliModeChangeResult resolveTransition(AbstractModeChangeStateMachine transitionResolver) throws IOException, InterruptedException {
        if (this.isTransitionState()) {
            // Only transition modes can be resolved. Calling this on a target mode throws
            // UnsupportedOperationException.
            return transitionResolver.switchMode();
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
