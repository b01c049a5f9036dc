package net.dravevan.core.cli.login.validators;

import java.io.IOException;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

/**
 * Confirms a state detected by its regex before the login moves into it.
 */
public interface StateValidator {

    boolean validateState(CliLoginDataCollector dataCollector,
                          State stateToCheck,
                          String currentData,
                          String allCollectedData) throws IOException, InterruptedException;
}
