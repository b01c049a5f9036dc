/*
 * Describes the state reached when device output matches INVALID_LOGIN_REGEX. It has no resolver
 * or validator, a step limit of one, and AUTH_FAILED as its only following state, all held by one
 * shared instance.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class InvalidLoginState implements State {

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance handed
     * out by getInstance.
     */
    private static final State instance = new InvalidLoginState();

    private static final List<States> FOLLOWING_STATES;

    static {
        // With one entry no sort is needed, while the other states' lists are ordered by
        // States.getComparator.
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.AUTH_FAILED);
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.INVALID_LOGIN_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.INVALID_LOGIN_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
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

    private InvalidLoginState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
