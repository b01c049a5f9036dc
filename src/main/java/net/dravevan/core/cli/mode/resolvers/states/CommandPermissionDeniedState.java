/*
 * Handles a permission-denied reply recognised by its regex. Any match is accepted with no further
 * check, and resolving it writes nothing to the device. With priority 12 it sorts after the
 * invalid-command state (11) and before the bell state (13).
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

public final class CommandPermissionDeniedState extends AbstractModeChangeResolverState {

    private static final int PRIORITY = 12;
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.PERMISSION_DENIED_REGEX);

    CommandPermissionDeniedState() {
        super(PRIORITY, STEP_DETECTION_PATTERN);
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        // The regex match alone decides this state, so no extra read from the device is needed.
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException {
        // Success is reported while sentData stays null and sentAsLine stays false, showing that
        // nothing was written.
        return StateResolutionResult.builder()
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.PERMISSION_DENIED_STATE;
    }
}
