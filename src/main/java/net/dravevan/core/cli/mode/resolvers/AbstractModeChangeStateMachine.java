package net.dravevan.core.cli.mode.resolvers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.mode.prompts.AbstractModeChangePromptResolver;
import net.dravevan.core.cli.mode.resolvers.results.NextModeChangeStateMatch;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.cli.mode.resolvers.states.AbstractModeChangeResolverState;
import net.dravevan.core.cli.mode.resolvers.states.ModeChangeStatesFactory;
import net.dravevan.core.cli.mode.resolvers.states.PasswordRequiredState;
import net.dravevan.core.cli.mode.resolvers.states.SourceModeState;
import net.dravevan.core.cli.mode.resolvers.states.TargetModeState;
import net.dravevan.core.cli.mode.resolvers.states.UsernameRequiredState;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.util.pair.Pair;
import net.dravevan.core.util.pair.UnmodifiablePair;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * Moves a device from the source prompt to the target prompt one state at a time, matching device
 * output against the possible next states. Every visited state is recorded in order in the
 * sequence that goes into the result.
 */
public abstract class AbstractModeChangeStateMachine {

    private final String deviceAddress;

    private final Logger log;

    private final DeviceCommandLine deviceCli;

    private final SourceModeState startState;

    private final TargetModeState targetState;

    private final ModeChangeStateSequence modeChangeStateSequence;

    AbstractModeChangeStateMachine(Logger log,
            String deviceAddress,
            String loginUsername,
            Queue<String> modeChangeCommands,
            Queue<CliModeChangePassword> candidateModePasswords,
            DeviceCommandLine deviceCli,
            AbstractModeChangePromptResolver promptResolver,
            @Nullable Set<AbstractMenuDefinition> menuDefinitions,
            @Nullable Set<CliPagination> paginationSet) {

        this.log = log;
        this.deviceAddress = deviceAddress;
        this.deviceCli = deviceCli;

        UnmodifiablePair<SourceModeState, TargetModeState> edgeStates = ModeChangeStatesFactory.build(loginUsername,
                promptResolver,
                modeChangeCommands,
                candidateModePasswords,
                menuDefinitions,
                paginationSet,
                deviceCli);

        this.startState = edgeStates.getOne();
        this.targetState = edgeStates.getTwo();
        this.modeChangeStateSequence = new ModeChangeStateSequence(deviceCli.getCache());
    }

    /**
     * The loop ends only when the target state instance is reached (compared by identity), when a
     * state fails to resolve, or when expect throws. There is no iteration limit here.
     */
    public final SingleCliModeChangeResult switchMode() throws IOException, InterruptedException {
        // assume current state
        AbstractModeChangeResolverState currentState = this.startState;

        log.debug("CLI mode change resolved for '{}' starting from '{}' state", deviceAddress, currentState.getClass().getSimpleName());

        AbstractModeChangeResolverState nextState;

        // while not yet in the target state
        while (currentState != this.targetState) {

            log.trace("Resolving '{}' state on '{}'", currentState.getClass().getSimpleName(), deviceAddress);

            // resolve current state
            StateResolutionResult resolveStateResult = currentState.resolveState(deviceCli, modeChangeStateSequence);
            modeChangeStateSequence.setLastSentData(resolveStateResult.getSentData());

            // add currentState to sequence
            modeChangeStateSequence.add(currentState);

            // The failing state is already in the sequence at this point, so the failed result
            // shows the step where resolution stopped.
            if (!resolveStateResult.isResolutionSuccessful()) {
                normalizeDeviceAfterModeChangeFailed(currentState);
                return SingleCliModeChangeResult.failed(modeChangeStateSequence);
            }

            // determine next state
            try {
                NextModeChangeStateMatch nextStateResult = determineNextState(currentState);

                nextState = nextStateResult.getNextState();
                modeChangeStateSequence.setLastMatchedData(nextStateResult.getMatchedData());
            } catch (ExpectIOException e) {
                // An expect failure is wrapped with the sequence so far and thrown. No
                // normalization is attempted on this path.
                throw SingleCliModeChangeResult.exception(e, modeChangeStateSequence);
            }

            log.trace("Moving to '{}' state on '{}'", nextState.getClass().getSimpleName(), deviceAddress);

            // move to the next state
            currentState = nextState;
        }

        // add currentState to sequence
        modeChangeStateSequence.add(currentState);

        // successfully switched to the target mode
        log.debug("Mode change on '{}' resolved, device now in '{}' state", deviceAddress, currentState.getClass().getSimpleName());
        // The target state is added once after the loop, because the loop body never runs for it.
        return getSuccessfulModeChangeResult(modeChangeStateSequence);
    }

    abstract SingleCliModeChangeResult getSuccessfulModeChangeResult(ModeChangeStateSequence stateSequence);

    /**
     * Constructs a single {@link Matcher<MultiResult>} from the given list of
     * {@link AbstractModeChangeResolverState} by combining their
     * {@link AbstractModeChangeResolverState#getStepDetectionMatcher()} into an aggregated
     * {@link Matcher<MultiResult>}.
     * <p>
     * Relates to the {@link #determineNextState(AbstractModeChangeResolverState)}
     *
     * @param nextStates list of next-possible {@link AbstractModeChangeResolverState}
     * @return {@link Matcher<MultiResult>} built from the given list of next states
     */
    private Matcher<MultiResult> getNextStateMatchers(List<AbstractModeChangeResolverState> nextStates) {
        return Matchers.anyOf(
                nextStates.stream()
                        .map(AbstractModeChangeResolverState::getStepDetectionMatcher)
                        .toArray(Matcher[]::new));
    }

    /**
     * Based on the {@code currentState} the method takes the next-possible states
     * and uses {@link #getNextStateMatchers(List)} to build a
     * {@link Matcher<MultiResult>} for them. The method then awaits device output
     * until at least one of the next-possible states matches. Each matched state is
     * validated through
     * {@link AbstractModeChangeResolverState#validateState(DeviceCommandLine, Result)}
     * and states that do not pass the validation are filtered out.
     * <p>
     * If multiple states remain after validation, the first one is returned as the next
     * state and the rest are added to the {@link #modeChangeStateSequence}.
     *
     * @param currentState {@link AbstractModeChangeResolverState} that should return all
     *                     the next-possible steps by their {@link AbstractModeChangeResolverState#getNextStates()} method
     * @return {@link NextModeChangeStateMatch} with the next-step {@link AbstractModeChangeResolverState}
     * @throws IOException when the expect on the device CLI fails
     */
    private NextModeChangeStateMatch determineNextState(AbstractModeChangeResolverState currentState) throws IOException {
        List<Pair<AbstractModeChangeResolverState, Result>> nextStateChain = new ArrayList<>();

        // Expect is repeated until at least one matched state passes validation. Matches rejected
        // by validateState have already consumed output, so the next round waits for further
        // output. Next states are fetched again each round.
        while (nextStateChain.isEmpty()) {
            List<AbstractModeChangeResolverState> nextStates = currentState.getNextStates();

            Matcher<MultiResult> m = getNextStateMatchers(nextStates);
            MultiResult mr = deviceCli.expect(m);

            // anyOf returns one result per matcher, in the same order as nextStates, so index i
            // maps each successful result back to its state.
            for (int i = 0; i < mr.getResults().size(); i++) {
                if (mr.getResults().get(i).isSuccessful()) {
                    nextStateChain.add(Pair.of(nextStates.get(i), mr.getResults().get(i)));
                }
            }

            // remove states that did not pass the validation
            Iterator<Pair<AbstractModeChangeResolverState, Result>> iterator = nextStateChain.iterator();
            while (iterator.hasNext()) {
                Pair<AbstractModeChangeResolverState, Result> pair = iterator.next();
                if (!pair.getOne().validateState(deviceCli, pair.getTwo())) {
                    iterator.remove();
                }
            }
        }

        // if there are multiple states matching, we use just the first and add the rest to
        // sequence to learn it later
        if (nextStateChain.size() > 1) {
            // Extra matches are added from last down to second, each preceded by its matched
            // input. Index 0 is returned instead and recorded by the caller. For example, with
            // three matches, state 2 and then state 1 are added.
            for (int i = nextStateChain.size() - 1; i > 0; i--) {
                modeChangeStateSequence.setLastMatchedData(nextStateChain.get(i).getTwo().getInput());
                modeChangeStateSequence.add(nextStateChain.get(i).getOne());
            }
        }

        return new NextModeChangeStateMatch(nextStateChain.get(0).getOne(), nextStateChain.get(0).getTwo().getInput());
    }

    /**
     * Only the source, username-required and password-required states are handled. Any other state
     * throws IllegalStateException.
     */
    private void normalizeDeviceAfterModeChangeFailed(AbstractModeChangeResolverState currentState) throws IOException {
        if (currentState instanceof SourceModeState) {
            log.trace("Device in '{}' after failed mode change attempt, returning", SourceModeState.class.getSimpleName());
            return;
        }

        if (!(currentState instanceof UsernameRequiredState || currentState instanceof PasswordRequiredState)) {
            throw new IllegalStateException("Device " + deviceAddress + " in unsupported state for post mode change normalization");
        }

        // The cancel sequence is sent only once; later rounds send bare newlines.
        deviceCli.send(CliConstants.DEFAULT_CANCEL_SEQUENCE);

        // safety limit, otherwise the loop could potentially run forever
        int counter = 0;

        while (true) {
            MultiResult r = deviceCli.expect(Matchers.anyOf(Matchers.regexp(CliConstants.USERNAME_PROMPT_REGEX),
                    Matchers.regexp(CliConstants.PASSWORD_PROMPT_REGEX),
                    this.startState.getStepDetectionMatcher()));

            // The check runs after each expect, so at most 102 expects and 101 newlines happen
            // before this throws, even if the last output reached the source prompt.
            if (counter++ > 100) {
                log.warn("Internal safety limit reached while trying to cancel mode change on {}", deviceAddress);
                throw new DeviceInteractionException("Internal safety limit reached while trying to cancel mode change");
            }

            // Index 2 is the start state's matcher, the third argument to anyOf. A username or
            // password prompt match instead leads to another newline.
            if (r.getResults().get(2).isSuccessful()) {
                // we landed on our sourceState
                log.trace("Device now in '{}' after failed mode change attempt, returning", SourceModeState.class.getSimpleName());
                return;
            }

            // send enter to flush the prompt to CLI on login prompt devices that (for example) do not support cancel sequence
            deviceCli.sendLine();
        }
    }
}
