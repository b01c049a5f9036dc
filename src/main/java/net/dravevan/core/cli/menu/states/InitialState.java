/*
 * First state of the sequence. It matches any output, has no validator, and its resolveState
 * returns true without sending anything. Unlike the menu states, it is built by the caller, who
 * decides which states may follow.
 */
package net.dravevan.core.cli.menu.states;

import java.io.IOException;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.menu.CliWrapper;
import net.dravevan.core.cli.menu.validator.StateValidator;

public final class InitialState implements State {

    /**
     * Holds the caller's set by reference, so later changes to that set show through
     * followingStates().
     */
    private final Set<StateType> followingStates;

    public InitialState(@NonNull Set<StateType> followingStates) {
        this.followingStates = followingStates;
    }

    @Override
    @NonNull
    public StateType getType() {
        return StateType.INITIAL_STATE;
    }

    @Override
    @NonNull
    public Matcher<? extends Result> stateMatcher() {
        return Matchers.anyString();
    }

    @Override
    @NonNull
    public Set<StateType> followingStates() {
        return followingStates;
    }

    @Override
    @Nullable
    public StateValidator getStateValidator() {
        // Null means there is no validator for this state.
        return null;
    }

    @Override
    public boolean resolveState(@NonNull CliWrapper cli, @NonNull String collectedData) throws IOException {
        return true;
    }
}
