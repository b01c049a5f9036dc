/*
 * Carries the state of a mode change that hit unrecognised device output: the input buffer, the
 * state sequence so far, the last password and command sent, and the set of tried commands. The
 * single-mode result both creates it on failure and can later build a successful result from it.
 */
package net.dravevan.core.cli.mode.results;

import java.util.List;
import java.util.Set;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.mode.resolvers.states.States;

public final class ModeChangeException extends ExpectIOException {

    private final String lastTriedPassword;
    private final String lastTriedModeChangeCommand;
    private final Set<String> triedModeChangeCommands;
    private final List<States> stateSequence;

    public ModeChangeException(String message, List<States> stateSequence, String inputBuffer, String lastTriedPassword, String lastTriedModeChangeCommand, Set<String> triedModeChangeCommands, Throwable e) {
        super(message, inputBuffer);
        this.stateSequence = stateSequence;
        this.lastTriedPassword = lastTriedPassword;
        this.lastTriedModeChangeCommand = lastTriedModeChangeCommand;
        this.triedModeChangeCommands = triedModeChangeCommands;

        // Chains the underlying Expect failure as this exception's cause.
        this.initCause(e);
    }

    public String getLastTriedPassword() {
        return lastTriedPassword;
    }

    public String getLastTriedModeChangeCommand() {
        return lastTriedModeChangeCommand;
    }

    public Set<String> getTriedModeChangeCommands() {
        return triedModeChangeCommands;
    }

    public List<States> getStateSequence() {
        return stateSequence;
    }

}
