/*
 * Describes the ACCEPT_COMPLEX_STATEMENT login state as a stateless singleton. It reports its enum
 * value, one detection pattern taken from CliConstants, the shared resolver for this state and a
 * fixed list of states that may follow it. The static block builds the following list once and
 * sorts it with States.getComparator(), so callers see the comparator's order rather than the
 * order of the add calls. No validator and no fallback state for the step limit are supplied; both
 * accessors return null.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.AcceptComplexStatementResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class AcceptComplexStatementState implements State {

    /**
     * Set during class initialization before the static block assigns FOLLOWING_STATES; the
     * private constructor reads no static fields, so this order has no effect on it.
     */
    private static final State instance = new AcceptComplexStatementState();
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);

        // The list is sorted in place, so moving an add call above changes nothing in what
        // followingStates() returns.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.ACCEPT_COMPLEX_STATEMENT;
    }

    @Override
    public List<States> followingStates() {
        // Every caller gets the same ArrayList instance, so any change made through it is seen by
        // all later callers.
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        // A new one-element immutable set is created on each call around the shared constant
        // pattern.
        return Collections.singleton(CliConstants.ACCEPT_COMPLEX_STATEMENT_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return AcceptComplexStatementResolver.getInstance();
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

    private AcceptComplexStatementState() {
    }

    public static State getInstance() {
        return instance;
    }

}
