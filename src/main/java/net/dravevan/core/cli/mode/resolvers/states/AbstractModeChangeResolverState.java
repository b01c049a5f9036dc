package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * One node of the mode change state graph. The matcher detects this state, and the next states are
 * the candidates after it. Each subclass fixes its own priority: 11, 12, 13, 14, and 254 for
 * menus.
 */
public abstract class AbstractModeChangeResolverState {

    private final int priority;
    private final Matcher<?> stepDetectionMatcher;

    private final List<AbstractModeChangeResolverState> nextStates = new ArrayList<>();

    AbstractModeChangeResolverState(int priority, @NonNull Matcher<?> stepDetectionMatcher) {
        this.priority = priority;
        this.stepDetectionMatcher = stepDetectionMatcher;
    }

    /**
     * Returns this so edges can be chained. Duplicates are not rejected, and the list order is not
     * kept sorted here.
     */
    final AbstractModeChangeResolverState addNextState(AbstractModeChangeResolverState state) {
        this.nextStates.add(state);
        return this;
    }

    /**
     * Ascending priority, so lower values are tried first; the sort is stable, so equal priorities
     * keep insertion order. Call it after all next states are added.
     */
    final void sortNextStates() {
        this.nextStates.sort(Comparator.comparingInt(AbstractModeChangeResolverState::getPriority));
    }

    /**
     * This method is required to decide if the found state is the current state of the mode change sequence
     *
     * @param deviceCli the device command line interface
     * @param result    the current result of the "expect" part
     * @return true if this state is the current state
     */
    public abstract boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException;

    /**
     * This method is used to attempt at a resolution of a found state during the mode change sequence
     *
     * @param deviceCli     the device command line interface
     * @param stateSequence the current state sequence
     * @return an instance of StateResolutionResult describing the result of the attempted resolution
     * @throws IOException thrown when the state could not be resolved fully or partially. An exception should be a mark of full state resolution failure. Otherwise, the processing should be able to continue.
     */
    public abstract StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException, InterruptedException;

    public abstract States state();

    public int getPriority() {
        return priority;
    }

    public Matcher<?> getStepDetectionMatcher() {
        return stepDetectionMatcher;
    }

    /**
     * Returns the live list, so changes made by callers affect this state.
     */
    public List<AbstractModeChangeResolverState> getNextStates() {
        return nextStates;
    }
}
