package net.dravevan.core.cli.login.validators;

import java.io.IOException;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

/**
 * Accepts the MikroTik VT100 terminal query only once the device has gone quiet for validationTime
 * ms, so every query it sends is answered in one step.
 */
public final class MikrotikVt100TerminalSetupValidator implements StateValidator {

    private final int validationTime;

    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException {
        return !dataCollector.anyNewDataReceived(validationTime);
    }

    public MikrotikVt100TerminalSetupValidator(final int validationTime) {
        this.validationTime = validationTime;
    }
}
