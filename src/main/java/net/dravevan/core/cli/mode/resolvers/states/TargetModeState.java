/*
 * Final state of a mode change, recognised by the target prompt; it validates nothing and resolves
 * successfully without sending anything.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Match when the mode change is successful.
 */
public final class TargetModeState extends AbstractModeChangeResolverState {

    /**
     * 255 is the highest priority among the states shown.
     */
    private static final int PRIORITY = 255; // identifies that this is a final state

    /**
     * The factory gives it a TailingRegexp built from the resolver's target prompt pattern.
     */
    TargetModeState(Matcher<?> stepDetectionPattern) {
        super(PRIORITY, stepDetectionPattern);
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, final ModeChangeStateSequence stateSequence) throws IOException {

        return StateResolutionResult.builder()
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.TARGET_STATE;
    }
}
