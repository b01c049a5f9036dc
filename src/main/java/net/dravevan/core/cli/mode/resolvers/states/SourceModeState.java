package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.Queue;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Handles basic prompt (source prompt for mode change), either at the start of mode change,
 * or after invoking the command which results in mode change prompt.
 */
public final class SourceModeState extends AbstractModeChangeResolverState {

    /**
     * Priority 1, the lowest of the mode change states.
     */
    private static final int PRIORITY = 1;

    private final Queue<String> modeChangeCommands;
    private IOException errorFromCache;

    SourceModeState(Matcher<?> stepDetectionMatcher, Queue<String> modeChangeCommands) {
        super(PRIORITY, stepDetectionMatcher);

        this.modeChangeCommands = modeChangeCommands;
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        // no need for additional checking here
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, final ModeChangeStateSequence stateSequence) throws IOException {

        final String modeChangeCommand = getCommand(deviceCli, stateSequence);

        if (modeChangeCommand == null) {
            // no more mode change candidates
            return StateResolutionResult.builder()
                    .resolutionSuccessful(false)
                    .build();
        }

        // Once the last password has been checked, returning to the source prompt ends the attempt
        // instead of sending the command again.
        if (stateSequence.isAfterLastPasswordCheck()) {

            return StateResolutionResult.builder()
                    .resolutionSuccessful(false)
                    .build();
        }

        deviceCli.sendLine(modeChangeCommand);

        return StateResolutionResult.builder()
                .sentData(modeChangeCommand)
                .sentAsLine(true)
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.SOURCE_STATE;
    }

    /**
     * Returns the command already recorded as successful, if there is one. Otherwise it polls
     * candidates, skipping those cached with an error. Returns null once the queue is exhausted.
     * Polled candidates are removed for good.
     */
    private String getCommand(DeviceCommandLine deviceCli, final ModeChangeStateSequence stateSequence) {

        // if we have already set the command to be used, we just return it without fancy logic
        // this can happen after source state is matched and mode change is triggered
        final String sucessfulModeChangeCommand = stateSequence.getSuccessfulModeChangeCommand();

        if (sucessfulModeChangeCommand != null) {
            return sucessfulModeChangeCommand;
        }

        String candidate;

        // check cached on failure of a candidate until we get one which is not cached
        while ((candidate = modeChangeCommands.poll()) != null) {

            // With caching disabled, the first polled candidate is used without a cache lookup.
            if (!deviceCli.isCachingEnabled()) {
                break;
            }

            final CachedCollectionResult cachedResult = deviceCli.getCache().get(candidate);

            if (cachedResult == null) {
                // not cached
                break;
            }

            if (cachedResult.hasError()) {
                // Only the error of the most recently skipped cached candidate is kept.
                this.errorFromCache = cachedResult.getCollectionException();
            } else {
                throw new IllegalStateException("Only invalid mode change commands should be cached");
            }
        }

        return candidate;
    }

    /**
     * Null unless a cached failing candidate was skipped.
     */
    public IOException getErrorFromCache() {
        return errorFromCache;
    }
}
