/*
 * Represents the AUTHENTICATED state. It has the same structure as AuthFailedState: apart from its
 * enum value and a step limit of 1, every accessor returns null.
 */
package net.dravevan.core.cli.login.states;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class AuthenticatedState implements State {

    private static final State instance = new AuthenticatedState();

    @Override
    public States state() {
        return States.AUTHENTICATED;
    }

    @Override
    public List<States> followingStates() {
        // Null rather than an empty list, so callers have to test for null before iterating.
        return null;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return null;
    }

    @Override
    public StateResolver stateResolver() {
        // There is no resolver, so no response is produced for this state.
        return null;
    }

    @Override
    public int stepExecutionLimit() {
        return 1;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        return null;
    }

    private AuthenticatedState() {
    }

    public static State getInstance() {
        return instance;
    }

}
