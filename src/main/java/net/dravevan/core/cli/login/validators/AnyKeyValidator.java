/*
 * Confirms a detected state by waiting, reading fresh data from the collector and re-running the
 * state's detection regex over the current data plus that fresh data. When the regex matches, the
 * state is accepted. When it does not, the fresh data goes back into the collector's buffer so
 * later analysis still sees it.
 */
package net.dravevan.core.cli.login.validators;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.login.data.CliLoginDataAnalyzer;
import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;
import net.dravevan.core.cli.login.util.DataMatch;

/**
 * Validate that {@link net.dravevan.core.cli.login.states.AnyKeyState} was correctly resolved.
 */
@Slf4j
public final class AnyKeyValidator implements StateValidator {

    private static final StateValidator instance = new AnyKeyValidator();

    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException, InterruptedException {
        // Fixed five-second pause, so the device has time to send whatever follows the detected
        // output before the recheck.
        Thread.sleep(5000);

        String validationData = dataCollector.collectData();
        DataMatch stateCheck = CliLoginDataAnalyzer.checkStateDetectionRegex(stateToCheck, currentData + validationData);
        if (stateCheck.matched()) {
            return true;
        } else {
            dataCollector.addDataToBuffer(validationData);
            return false;
        }
    }

    private AnyKeyValidator() {
    }

    public static StateValidator getInstance() {
        return instance;
    }
}
