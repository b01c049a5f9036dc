/*
 * Records, in order, each state a CLI mode-change resolver passes through, pairing it with the
 * text last sent and last matched when it was added, and answers questions about that history
 * afterwards. Callers set the sent and matched data through the two setters before calling add,
 * because add copies whatever those fields hold at that moment. Adding a rejected-command or
 * permission-denied state also stores an exception for the last mode change command in the device
 * output cache, when a cache is given and allows caching. The queries scan the recorded pairs by
 * exact state class or by position.
 */
package net.dravevan.core.cli.mode.resolvers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.mode.resolvers.results.ModeChangeStateResult;
import net.dravevan.core.cli.mode.resolvers.states.AbstractModeChangeResolverState;
import net.dravevan.core.cli.mode.resolvers.states.BellCharMatchedState;
import net.dravevan.core.cli.mode.resolvers.states.CommandPermissionDeniedState;
import net.dravevan.core.cli.mode.resolvers.states.InvalidCommandState;
import net.dravevan.core.cli.mode.resolvers.states.PasswordRequiredState;
import net.dravevan.core.cli.mode.resolvers.states.SourceModeState;
import net.dravevan.core.cli.mode.resolvers.states.States;
import net.dravevan.core.cli.mode.resolvers.states.TargetModeState;
import net.dravevan.core.cli.mode.resolvers.states.UsernameRequiredState;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;

public final class ModeChangeStateSequence {

    private static final Logger log = LoggerFactory.getLogger(ModeChangeStateSequence.class);

    /**
     * May be null; then add never writes to any cache.
     */
    private final DeviceOutputCache deviceOutputCache;
    private final List<StateToResultPair> pairSequence;
    /**
     * Hold the latest values passed to the setters. Each add copies them into the new pair, so
     * they stay null in results until first set, and a value stays attached to every later state
     * until it is replaced.
     */
    private String lastSentData = null;
    private String lastMatchedData = null;

    public ModeChangeStateSequence(@Nullable DeviceOutputCache deviceOutputCache) {
        this.pairSequence = new ArrayList<>();
        this.deviceOutputCache = deviceOutputCache;
    }

    public void add(@NonNull AbstractModeChangeResolverState state) {
        pairSequence.add(new StateToResultPair(state, ModeChangeStateResult.builder()
                .sentData(lastSentData)
                .matchedData(lastMatchedData)
                .build()));
        // Runs after the pair is appended, so the lookup of the last source mode state already
        // sees the new state; because that state is a rejection and not a SourceModeState, the
        // lookup resolves to the command sent before it.
        updateOutputCacheOnUnsuccessfulModeChangeCommand(state);
    }

    /**
     * Builds a new list of each recorded state's state() value in insertion order; changing it
     * does not change the sequence.
     */
    public List<States> getStateSequence() {
        List<States> stateSequence = new ArrayList<>();

        for (StateToResultPair state : pairSequence) {
            stateSequence.add(state.getState().state());
        }

        return stateSequence;
    }

    /**
     * Checks run in a fixed precedence: a rejection state anywhere in the sequence wins, then an
     * error cached on the first source mode state, then the absence of a successful command, then
     * an empty candidate list on the first password state, then a username prompt as the final
     * state. A sequence matching none of these, such as a successful switch without password or
     * username prompts, throws IllegalStateException.
     */
    public CliModeChangeError getCliModeChangeError() {

        // --- Command errors ---
        if (checkStateSequenceFor(CommandPermissionDeniedState.class)) {
            return CliModeChangeError.PERMISSION_DENIED_FOR_MODE_SWITCH_COMMAND;
        } else if (checkStateSequenceFor(InvalidCommandState.class)) {
            return CliModeChangeError.MODE_SWITCH_COMMAND_NOT_SUPPORTED;
        } else if (getSourceStateFromSequence() != null && getSourceStateFromSequence().getErrorFromCache() != null) {
            IOException errorFromCache = getSourceStateFromSequence().getErrorFromCache();

            if (errorFromCache instanceof UnsupportedCommandException) {
                return CliModeChangeError.MODE_SWITCH_COMMAND_NOT_SUPPORTED;
            } else if (errorFromCache instanceof PermissionDeniedException) {
                return CliModeChangeError.PERMISSION_DENIED_FOR_MODE_SWITCH_COMMAND;
            } else {
                // Only UnsupportedCommandException and PermissionDeniedException are mapped; any
                // other cached IOException ends here.
                throw new IllegalStateException("Unsupported mode change error received from CLI session cache");
            }

            // --- Failure not caused by command error ---
        } else if (getSuccessfulModeChangeCommand() == null) {
            return CliModeChangeError.NO_ERROR_BUT_MODE_NOT_SWITCHED;
        } else if (getPasswordStateFromSequence() != null && getPasswordStateFromSequence().getCandidateModePasswords().isEmpty()) {
            return CliModeChangeError.NO_CORRECT_MODE_SWITCH_PASSWORD;
        } else if (getLastStateFromSequence() instanceof UsernameRequiredState) {
            return CliModeChangeError.NONE_MODE_SWITCH_USERNAME;
        }

        throw new IllegalStateException("Mode switch failure state not supported");
    }

    /**
     * Retrieve command text of the last source mode state whose immediately following state
     * does not indicate a rejected command, another source mode or a bell character
     *
     * @return command text
     */
    @Nullable
    public String getSuccessfulModeChangeCommand() {

        AbstractModeChangeResolverState lastState = getLastStateFromSequence();

        if (lastState == null) {
            return null;

        } else {
            // It is possible that the last item in the stateSequence is the SourceState.
            // In that case, we have to get the second-last SourceModeState instead of the last one.
            int searchBefore = getStateSequence().size();

            if (lastState instanceof SourceModeState) {
                searchBefore--;
            }

            // Example: for [Source "a", Password, Target] the search covers indices 2 down to 0,
            // finds "a" at 0, Password follows it, so "a" is returned. For [Source "a", Invalid,
            // Source "b"], searchBefore drops to 2, "a" is found, Invalid follows, so the result
            // is null.
            StateToResultPair lastSourceStatePair = getLastStateResultPair(SourceModeState.class, searchBefore);

            if (lastSourceStatePair == null) {
                return null;
            }

            StateToResultPair immediatePair = getImmediatePairAfter(lastSourceStatePair);

            // When the found source state is the final pair there is no following state to judge
            // by, so no command counts as successful.
            if (immediatePair == null) {
                return null;
            }

            AbstractModeChangeResolverState nextState = immediatePair.getState();

            // instanceof here also matches subclasses, unlike the exact-class lookups used
            // elsewhere in this class.
            if (nextState instanceof InvalidCommandState
                    || nextState instanceof CommandPermissionDeniedState
                    || nextState instanceof SourceModeState
                    || nextState instanceof BellCharMatchedState) {
                return null;
            }

            return lastSourceStatePair.getStateResult().getSentData();
        }
    }

    /**
     * Collects the sent data of every pair whose state is exactly SourceModeState, in order;
     * duplicates and null entries are kept as recorded.
     */
    public List<String> getAllTriedModeChangeCommands() {
        List<String> modeChangeCommands = new ArrayList<>();

        for (StateToResultPair stateResultPair : pairSequence) {
            if (stateResultPair.getState().getClass().equals(SourceModeState.class)) {
                modeChangeCommands.add(stateResultPair.getStateResult().getSentData());
            }
        }

        return modeChangeCommands;
    }

    @Nullable
    public String getLastSentModeChangeCommand() {
        StateToResultPair sourceModeResultPair = getLastStateResultPair(SourceModeState.class);

        if (sourceModeResultPair != null) {
            return sourceModeResultPair.getStateResult().getSentData();
        }

        return null;
    }

    @Nullable
    public String getLastSentPassword() {
        StateToResultPair passwordResultPair = getLastStateResultPair(PasswordRequiredState.class);

        if (passwordResultPair != null) {
            return passwordResultPair.getStateResult().getSentData();
        }

        return null;
    }

    /**
     * True only when the newest state is a password prompt with an empty candidate list; any other
     * newest state gives false.
     */
    public boolean isAfterLastPasswordCheck() {
        AbstractModeChangeResolverState lastState = getLastStateFromSequence();

        if (lastState instanceof PasswordRequiredState) {
            return ((PasswordRequiredState) lastState).getCandidateModePasswords().isEmpty();

        } else {
            return false;
        }
    }

    @Nullable
    public String getLastMatchedData() {
        return lastMatchedData;
    }

    @Nullable
    public String getPostModeSwitchPrompt() {
        // The returned text is whatever setLastMatchedData held when the most recent
        // TargetModeState was added.
        StateToResultPair targetModeResultPair = getLastStateResultPair(TargetModeState.class);

        if (targetModeResultPair != null) {
            return targetModeResultPair.getStateResult().getMatchedData();
        }

        return null;
    }

    private void updateOutputCacheOnUnsuccessfulModeChangeCommand(AbstractModeChangeResolverState state) {
        String lastSentModeChangeCommand;

        // Writes only when the cache exists, its policy is ALLOWED, the state is a rejection and
        // some SourceModeState has been recorded. An InvalidCommandState stores an
        // UnsupportedCommandException and a CommandPermissionDeniedState stores a
        // PermissionDeniedException, keyed by the command text.
        if (deviceOutputCache != null && deviceOutputCache.getCachingPolicy() == CliCachingPolicy.ALLOWED) {
            if (state instanceof InvalidCommandState || state instanceof CommandPermissionDeniedState) {
                lastSentModeChangeCommand = getLastSentModeChangeCommand();

                if (lastSentModeChangeCommand != null) {
                    if (state instanceof InvalidCommandState) {
                        deviceOutputCache.put(lastSentModeChangeCommand, CachedCollectionResult.from(
                                new UnsupportedCommandException("Command not supported by device", null)));

                    } else {
                        deviceOutputCache.put(lastSentModeChangeCommand, CachedCollectionResult.from(
                                new PermissionDeniedException("Permission to this command denied by device", null)));
                    }
                }
            }
        }
    }

    /**
     * Scans the whole list and keeps overwriting, so the last pair whose state class equals
     * stateClass exactly wins; subclasses never match.
     */
    @Nullable
    private <T extends AbstractModeChangeResolverState> StateToResultPair getLastStateResultPair(Class<T> stateClass) {
        StateToResultPair lastOfClass = null;

        for (StateToResultPair stateResultPair : pairSequence) {
            if (stateResultPair.getState().getClass().equals(stateClass)) {
                lastOfClass = stateResultPair;
            }
        }

        return lastOfClass;
    }

    @Nullable
    private <T extends AbstractModeChangeResolverState> StateToResultPair getLastStateResultPair(Class<T> stateClass, int beforeIndex) {
        StateToResultPair lastStateToResultPair = null;

        if (beforeIndex < 0 || beforeIndex > pairSequence.size()) {
            throw new IndexOutOfBoundsException("Index out of range: " + beforeIndex);

        } else {
            for (int i = beforeIndex - 1; i >= 0; i--) {
                StateToResultPair stateResultPair = pairSequence.get(i);

                if (stateResultPair.getState().getClass().equals(stateClass)) {
                    lastStateToResultPair = stateResultPair;
                    break;
                }
            }

            return lastStateToResultPair;
        }
    }

    @Nullable
    private StateToResultPair getImmediatePairAfter(StateToResultPair stateResultPair) {
        boolean found = false;

        for (StateToResultPair stateResultPair1 : pairSequence) {
            if (found) {
                return stateResultPair1;
            }

            if (stateResultPair1.equals(stateResultPair)) {
                found = true;
            }
        }

        return null;
    }

    /**
     * Returns the earliest state whose class equals stateClass exactly; that equality check is
     * what makes the unchecked cast hold.
     */
    @Nullable
    private <T extends AbstractModeChangeResolverState> T getFirstStateFromSequence(Class<T> stateClass) {
        for (StateToResultPair stateResultPair : pairSequence) {
            AbstractModeChangeResolverState state = stateResultPair.getState();

            if (state.getClass().equals(stateClass)) {
                return (T) state;
            }
        }

        return null;
    }

    private <T extends AbstractModeChangeResolverState> boolean checkStateSequenceFor(Class<T> stateClass) {
        return getFirstStateFromSequence(stateClass) != null;
    }

    @Nullable
    private PasswordRequiredState getPasswordStateFromSequence() {
        return getFirstStateFromSequence(PasswordRequiredState.class);
    }

    private SourceModeState getSourceStateFromSequence() {
        return getFirstStateFromSequence(SourceModeState.class);
    }

    /**
     * Null for an empty sequence, which getSuccessfulModeChangeCommand turns into a null command.
     */
    @Nullable
    private AbstractModeChangeResolverState getLastStateFromSequence() {

        if (!pairSequence.isEmpty()) {
            return pairSequence.get(pairSequence.size() - 1).getState();

        } else {
            return null;
        }
    }

    /**
     * Two pairs are equal when both their state and result are equal; toString shows the state's
     * simple class name and the two copied strings.
     */
    @RequiredArgsConstructor(access = AccessLevel.PRIVATE)
    @Getter
    @EqualsAndHashCode
    private static final class StateToResultPair {

        @Override
        public String toString() {
            return "Pair{" +
                    "state=" + state.getClass().getSimpleName() +
                    ", stateResult={" +
                    "sentData=" + stateResult.getSentData() +
                    ", matchedData=" + stateResult.getMatchedData() +
                    "}" +
                    '}';
        }

        private final AbstractModeChangeResolverState state;
        private final ModeChangeStateResult stateResult;
    }

    /**
     * Affects only pairs added after this call; pairs already recorded keep their copy.
     */
    public void setLastSentData(final String lastSentData) {
        this.lastSentData = lastSentData;
    }

    public void setLastMatchedData(final String lastMatchedData) {
        this.lastMatchedData = lastMatchedData;
    }
}
