/*
 * Accepts the state only when the text seen so far, including the current data, contains the
 * literal phrase checked below and the device then stays silent for 5000 ms. Otherwise it rejects
 * the state.
 */
package net.dravevan.core.cli.login.validators;

import java.io.IOException;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

public final class MikrotikPasswordChangeValidator implements StateValidator {

    private static final StateValidator instance = new MikrotikPasswordChangeValidator();

    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException {
        if ((allCollectedData + currentData).contains("Change your password")) {
            // Silence means the device is waiting for input, so the state is taken as final.
            return !dataCollector.anyNewDataReceived(5000);
        }

        return false;
    }

    private MikrotikPasswordChangeValidator() {
    }

    public static StateValidator getInstance() {
        return instance;
    }
}
