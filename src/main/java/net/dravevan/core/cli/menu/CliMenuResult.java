/*
 * Immutable holder for the outcome of menu resolution: the visited state types in order, the text
 * sent to the device and the text received from it.
 */
package net.dravevan.core.cli.menu;

import java.util.List;

import net.dravevan.core.cli.menu.states.StateType;

public final class CliMenuResult {

    /**
     * When built by resolveMenu, it starts with the initial state and ends with the prompt state.
     */
    private final List<StateType> stateSequence;
    private final String sentData;
    private final String receivedData;

    public List<StateType> getStateSequence() {
        return stateSequence;
    }

    public String getSentData() {
        return sentData;
    }

    public String getReceivedData() {
        return receivedData;
    }

    public CliMenuResult(final List<StateType> stateSequence,
                         final String sentData,
                         final String receivedData) {
        this.stateSequence = stateSequence;
        this.sentData = sentData;
        this.receivedData = receivedData;
    }
}
