/*
 * Walks a device's menus as a state machine that starts in the initial state and stops when it
 * reaches the prompt state. Each step reads new device output and matches it against the matchers
 * of every state reachable from the current one. The first match is then validated and resolved,
 * and resolving may send keys through the shared CliWrapper. The state map, the wrapper and the
 * timeout provider are shared by all steps, and the wrapper's sent data plus the consumed output
 * form the returned CliMenuResult.
 */
package net.dravevan.core.cli.menu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.menu.states.AbstractMenuState;
import net.dravevan.core.cli.menu.states.CiscoMenuState;
import net.dravevan.core.cli.menu.states.InitialState;
import net.dravevan.core.cli.menu.states.MetaswitchMenuState;
import net.dravevan.core.cli.menu.states.OpnsenseMenuState;
import net.dravevan.core.cli.menu.states.Pfsense2xxMenuState;
import net.dravevan.core.cli.menu.states.ProcurveMainMenuState;
import net.dravevan.core.cli.menu.states.ProcurveStackMenuState;
import net.dravevan.core.cli.menu.states.PromptState;
import net.dravevan.core.cli.menu.states.State;
import net.dravevan.core.cli.menu.states.StateType;
import net.dravevan.core.cli.menu.validator.TimeoutProvider;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

abstract class AbstractCliMenuStateMachine {

    @NonNull
    private final DeviceCommandLine commandLine;
    @NonNull
    private final TimeoutProvider timeoutProvider;
    @NonNull
    private final CliWrapper cliWrapper;

    /**
     * Keyed by StateType: the private constructor fills in the fixed menu states, and each public
     * constructor adds the initial and prompt states.
     */
    private final Map<StateType, State> stateMap;

    private AbstractCliMenuStateMachine(@NonNull final DeviceCommandLine commandLine) {
        this.stateMap = new HashMap<>();
        this.commandLine = commandLine;
        this.cliWrapper = new CliWrapper(commandLine);
        this.timeoutProvider = new TimeoutProvider(commandLine.getCliProperties());

        // Each state is registered under its own type, so a later state with the same type would
        // replace an earlier one.
        List<State> states = Arrays.asList(
                Pfsense2xxMenuState.getInstance(),
                MetaswitchMenuState.getInstance(),
                OpnsenseMenuState.getInstance(),
                ProcurveMainMenuState.getInstance(),
                ProcurveStackMenuState.getInstance(),
                CiscoMenuState.getInstance());

        for (State state : states) {
            stateMap.put(state.getType(), state);
        }
    }

    /**
     * Construct the state machine for the menus of the given specifications.
     *
     * @param commandLine    to send data to and read data from
     * @param specifications list of {@link DeviceFamilySpecification} with possible menus to resolve
     */
    public AbstractCliMenuStateMachine(@NonNull final DeviceCommandLine commandLine,
                                       @NonNull final Set<DeviceFamilySpecification> specifications) {
        // The delegated constructor must run first, because the initial state's following set is
        // built by scanning the menu states it has already put in the map.
        this(commandLine);

        stateMap.put(StateType.INITIAL_STATE, new InitialState(buildFollowingStateSetForInitialState(getMenuDefinitions(specifications))));
        stateMap.put(StateType.PROMPT_STATE, new PromptState(specifications));
    }

    public AbstractCliMenuStateMachine(@NonNull final DeviceCommandLine commandLine,
                                       @NonNull final Set<AbstractMenuDefinition> menuDefinitions,
                                       @NonNull final Set<Pattern> promptRegexes) {

        this(commandLine);

        stateMap.put(StateType.INITIAL_STATE, new InitialState(buildFollowingStateSetForInitialState(menuDefinitions)));
        // Here the prompt state is built from explicit regexes instead of from specifications.
        stateMap.put(StateType.PROMPT_STATE, new PromptState(promptRegexes.toArray(new Pattern[0])));
    }

    /**
     * Resolve CLI menu, if present.
     *
     * @param initialData data received from the device after login if available
     * @return {@link CliMenuResult} with sent and received data and {@link StateType} sequence
     * @throws IOException Could not traverse menu structure
     */
    @NonNull
    public CliMenuResult resolveMenu(@Nullable String initialData) throws IOException, InterruptedException {
        // Receives each prefix of output consumed by a successful transition, plus any leftover at
        // the end.
        StringBuilder allCollectedData = new StringBuilder();

        StateType currentStateType = StateType.INITIAL_STATE;
        List<StateType> traversedStates = new ArrayList<>();
        traversedStates.add(currentStateType);

        // Holds output not yet consumed by a transition. It grows across failed iterations, so a
        // match split over several reads can still be found.
        StringBuilder dataForAnalysis = new StringBuilder();

        if (initialData != null) {
            dataForAnalysis.append(initialData);
        }

        // The deadline covers one transition and is reset after each successful one, so a long
        // chain of menus does not share a single budget.
        long timeoutAt = System.currentTimeMillis() + timeoutProvider.getExpectTimeout();
        while (currentStateType != StateType.PROMPT_STATE) {
            // Reached when the previous read returned nothing before the deadline. The message
            // carries the unconsumed output.
            if (System.currentTimeMillis() > timeoutAt) {
                throw new ExpectIOException(
                        "Could not resolve menu in '" + timeoutProvider.getExpectTimeout() + "' ms", dataForAnalysis.toString());
            }

            State currentState = stateMap.get(currentStateType);
            // Copied into a list so that the matcher order and this list share one order for
            // findNextState.
            List<StateType> followingStates = new ArrayList<>(currentState.followingStates());
            Matcher<MultiResult> nextStatesMatcher = createCompositeMatcher(followingStates);

            String newDataForAnalysis = getNewDataForAnalysis(timeoutAt);
            dataForAnalysis.append(newDataForAnalysis);

            MultiResult matchingResult = matchNextState(nextStatesMatcher, dataForAnalysis.toString());
            StateType nextStateType = findNextState(matchingResult, followingStates);

            // Any failure leaves the current state and the buffered data unchanged, so the next
            // iteration reads more output and tries again.
            if (nextStateType == null
                    || !validateNextState(nextStateType, matchingResult.getInput())
                    || !processNextState(nextStateType, matchingResult.getInput())) {
                continue;
            }

            currentStateType = nextStateType;
            traversedStates.add(currentStateType);

            // For example, with 120 buffered characters and a match ending at 80, the first 80 go
            // to the collected data and the last 40 stay for the next state.
            allCollectedData.append(dataForAnalysis, 0, matchingResult.end());
            dataForAnalysis = new StringBuilder(dataForAnalysis.substring(matchingResult.end()));

            timeoutAt = System.currentTimeMillis() + timeoutProvider.getExpectTimeout();
        }

        // Output received after the prompt match is kept, so the caller sees everything that was
        // read.
        allCollectedData.append(dataForAnalysis);

        return new CliMenuResult(traversedStates, cliWrapper.getSentData(), allCollectedData.toString());
    }

    @NonNull
    private String getNewDataForAnalysis(long timeoutAt) throws IOException, InterruptedException {
        // Short pause before polling, giving the device time to respond to anything just sent.
        Thread.sleep(50);

        // Polls in 50 ms slices until some data arrives or the deadline passes. An empty string
        // tells the caller that no data came in time.
        do {
            String newData = ExpectConsumer.consumeBufferWithTimeout(commandLine, 50);
            if (newData != null) {
                return newData;
            }
        } while (System.currentTimeMillis() <= timeoutAt);

        return "";
    }

    private MultiResult matchNextState(@NonNull Matcher<MultiResult> stateMatcher,
                                       @NonNull String dataForAnalysis) {
        // False is the end-of-input flag, so the matchers treat the buffer as possibly incomplete.
        return stateMatcher.matches(dataForAnalysis, false);
    }

    /**
     * Go through result of a {@link MultiResult} matcher to find the next {@link StateType} that managed to match.
     *
     * @param matchingResult the result of <b>all</b> available matchers
     * @param followingStates list of the states that we were expecting in sequence for match lookup
     * @return the first state whose matcher succeeded, or {@code null} if none did
     */
    private StateType findNextState(@NonNull MultiResult matchingResult, @NonNull List<StateType> followingStates) {
        // Results come in matcher order, which follows followingStates, so index i maps back to a
        // state. With results [fail, success, success] for states [A, B, C], B is chosen.
        for (int i = 0; i < matchingResult.getResults().size(); i++) {
            if (matchingResult.getResults().get(i).isSuccessful()) {
                return followingStates.get(i);
            }
        }

        return null;
    }

    private boolean processNextState(@NonNull StateType nextStateType, @NonNull String inputData) throws IOException {
        State nextState = stateMap.get(nextStateType);

        try {
            return nextState.resolveState(cliWrapper, inputData);
        } catch (Exception e) {
            // An IOException passes through unchanged, and any other exception is wrapped, so
            // callers only handle IOException.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("Could not resolve menu", e);
        }
    }

    private boolean validateNextState(@NonNull StateType nextStateType, @NonNull String inputData) throws IOException {
        State nextState = stateMap.get(nextStateType);

        // A state without a validator is accepted as soon as its matcher succeeds.
        if (nextState.getStateValidator() == null) {
            return true;
        }

        return nextState.getStateValidator().validateState(cliWrapper, timeoutProvider, inputData);
    }

    /**
     * Create an instance of a composite expect matcher from all <b>following</b> states of
     * current state. For each following state, get matcher using method
     * {@link State#stateMatcher()} and combine them into one.
     *
     * @param followingStates following states to get matchers from
     * @return instance of composite matcher
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Matcher<MultiResult> createCompositeMatcher(@NonNull List<StateType> followingStates) {
        List<Matcher<?>> individualMatchers = new ArrayList<>();

        for (StateType followingStateType : followingStates) {
            State followingState = stateMap.get(followingStateType);
            individualMatchers.add(followingState.stateMatcher());
        }

        // anyOf yields a MultiResult with one Result per matcher, in the same order.
        return Matchers.anyOf(individualMatchers.toArray(new Matcher[0]));
    }

    /**
     * From passed {@link DeviceFamilySpecification}s, retrieve {@link AbstractMenuDefinition}s.
     *
     * @param specifications Specifications to get menus from
     * @return Set of menu definitions
     */
    @NonNull
    private Set<AbstractMenuDefinition> getMenuDefinitions(@NonNull Set<DeviceFamilySpecification> specifications) {
        Set<AbstractMenuDefinition> menuDefinitions = new HashSet<>();

        for (DeviceFamilySpecification specification : specifications) {
            menuDefinitions.addAll(specification.getMenuDefinitions());
        }

        return menuDefinitions;
    }

    @NonNull
    private Set<StateType> buildFollowingStateSetForInitialState(@NonNull Set<AbstractMenuDefinition> menuDefinitions) {
        Set<StateType> followingStates = new HashSet<>();

        // Only AbstractMenuState entries carry a menu definition, and such a state is reachable
        // from the initial one when its definition is in the given set.
        for (StateType stateT : stateMap.keySet()) {
            State state = stateMap.get(stateT);
            if (!(state instanceof AbstractMenuState)) {
                continue;
            }

            if (menuDefinitions.contains(((AbstractMenuState) state).getMenuDefinition())) {
                followingStates.add(stateT);
            }
        }

        // Always added, so the initial state can move straight to the prompt when no menu appears.
        followingStates.add(StateType.PROMPT_STATE);

        return followingStates;
    }
}
