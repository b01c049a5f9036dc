/*
 * Handles an invalid-command reply recognised by its regex. Any match is accepted as is, and
 * resolution writes nothing to the device but still reports success. Priority 11 is the smallest
 * shown, so ascending sorting puts it first among sibling next states.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class InvalidCommandState extends AbstractModeChangeResolverState {

    private static final int PRIORITY = 11;
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.INVALID_COMMAND_REGEX);

    InvalidCommandState() {
        super(PRIORITY, STEP_DETECTION_PATTERN);
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        // No follow-up read is made; the detection regex is the whole test for this state.
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException {
        // Only the success flag is set, so sentData stays null and sentAsLine false, telling
        // callers no input was sent.
        return StateResolutionResult.builder()
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.INVALID_COMMAND_STATE;
    }
}
