/*
 * Accepts the state only when all data so far contains a fixed address string. If the device then
 * stays silent for 5000 ms, the state holds. If it sends more, that new data must match the
 * allowed trailing sentence.
 */
package net.dravevan.core.cli.login.validators;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

public final class MikrotikWizardValidator implements StateValidator {

    private static final StateValidator instance = new MikrotikWizardValidator();

    /**
     * Case-insensitive and anchored to the end of the buffer, with at most two trailing line
     * breaks, so any other output after the sentence rejects the state.
     */
    private static final Pattern ALLOWED_NEW_DATA_REGEX = Pattern.compile(
            "(?i)(?:\\r\\n|\\r|\\n)?If.+?connect.+IP.+?you.+?you.+?disconnecte?d?\\.?(?:\\r\\n|\\r|\\n){0,2}$");

    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException {
        if ((allCollectedData + currentData).contains("192.168.88.1")) {

            boolean anyNewDataReceived = dataCollector.anyNewDataReceived(5000);
            if (anyNewDataReceived) {
                // Peeks rather than consumes, so the buffered data remains for later processing.
                String newDataForValidation = dataCollector.peekExpectBuffer("");
                return ALLOWED_NEW_DATA_REGEX.matcher(newDataForValidation).find();
            } else {
                return true;
            }
        }

        return false;
    }

    private MikrotikWizardValidator() {
    }

    public static StateValidator getInstance() {
        return instance;
    }
}
