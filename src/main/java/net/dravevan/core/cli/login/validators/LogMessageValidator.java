package net.dravevan.core.cli.login.validators;

import java.io.IOException;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

/**
 * Device is most probably sending log messages, wait a longer period of time for
 * the state to be classified properly.
 */
public final class LogMessageValidator implements StateValidator {

    private static final StateValidator instance = new LogMessageValidator();

    /**
     * Accepts the state once the device stays silent for the collector's log-message limit. Any
     * new data inside that window rejects it, so ongoing log output keeps the state unconfirmed.
     */
    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException {
        return !dataCollector.anyNewDataReceived(dataCollector.getLogMessageValidationLimit());
    }

    private LogMessageValidator() {
    }

    public static StateValidator getInstance() {
        return instance;
    }
}
