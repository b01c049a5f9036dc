/*
 * Describes the ACCEPT_SIMPLE_STATEMENT login state as a stateless singleton. It pairs one
 * CliConstants detection pattern with the shared resolver for this state and a sorted list of
 * possible next states. It has the same shape as AcceptComplexStatementState: one allowed step, no
 * validator, and null for the fallback after the step limit. Neither accept state lists itself or
 * the other accept state as a possible successor.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.AcceptSimpleStatementResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class AcceptSimpleStatementState implements State {

    private static final State instance = new AcceptSimpleStatementState();
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);

        // The fourteen entries match AcceptComplexStatementState's list, and only the add position
        // of SESSION_RESTORE differs. Sorting here makes the returned order depend on the
        // comparator alone.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.ACCEPT_SIMPLE_STATEMENT;
    }

    @Override
    public List<States> followingStates() {
        // Every caller shares this ArrayList, so a change made through it affects all callers.
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.ACCEPT_SIMPLE_STATEMENT_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return AcceptSimpleStatementResolver.getInstance();
    }

    @Override
    public int stepExecutionLimit() {
        // Only one step is allowed here; onStepExecutionLimit gives null instead of a fallback
        // state.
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

    private AcceptSimpleStatementState() {
    }

    public static State getInstance() {
        return instance;
    }

}
