/*
 * Handles output that ends with the bell pattern. It accepts a match only if the device then stays
 * silent for five seconds. It then sends the default cancel sequence without a line ending and
 * reports success with that data. Because sortNextStates orders states by ascending priority,
 * priority 13 places it after the permission-denied state (12) and before the configure-option
 * state (14).
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.matchers.NonConsumingMatcher;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BellCharMatchedState extends AbstractModeChangeResolverState {

    private static final Logger log = LoggerFactory.getLogger(BellCharMatchedState.class);

    private static final int PRIORITY = 13;
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.BELL_ENDING_REGEX);

    private static final String resolutionString = CliConstants.DEFAULT_CANCEL_SEQUENCE;

    BellCharMatchedState() {
        super(PRIORITY, STEP_DETECTION_PATTERN);
    }

    /*
        check if the bell character is really the last character of the buffer
     */
    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        // Waits up to 5000 ms for any further output; if more data arrives, the expect succeeds
        // and the state is rejected, because the bell was not the last thing printed.
        try {
            deviceCli.withTimeout(5000L, TimeUnit.MILLISECONDS).expect(NonConsumingMatcher.from(Matchers.anyString()));
        } catch (ExpectIOException ignored) {
            // A timeout surfaces here as ExpectIOException, which means nothing followed the bell,
            // so the state is confirmed.
            return true;
        }

        return false;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException {
        log.debug("Bell character found after mode change command, no more data retrieved, sending CTRL+C");

        // send() writes the sequence without a line submission, which is why the result below
        // records sentAsLine(false).
        deviceCli.send(resolutionString);

        return StateResolutionResult.builder()
                .sentData(resolutionString)
                .sentAsLine(false)
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.BELL_STATE;
    }
}
