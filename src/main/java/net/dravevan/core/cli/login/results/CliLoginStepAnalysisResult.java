package net.dravevan.core.cli.login.results;

import lombok.Value;

import net.dravevan.core.cli.login.states.States;

/**
 * The state detected next and the data consumed while detecting it.
 */
@Value
public class CliLoginStepAnalysisResult {

    States nextState;
    String retrievedData;
}
