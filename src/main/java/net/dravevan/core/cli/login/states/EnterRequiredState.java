/*
 * Describes the login step where the device asks for Enter to continue, as one stateless shared
 * instance of State. It is detected by the single ENTER_CONTINUE_REGEX pattern and answered
 * through EnterRequiredResolver. The twelve states that may follow are fixed once when the class
 * loads. No validator is supplied, and the step limit is one.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.EnterRequiredResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

/**
 * State wrapping the enter required state.
 *
 */
public final class EnterRequiredState implements State {

    private static final State instance = new EnterRequiredState();

    /**
     * Built in the static block and returned as the same list instance to every caller of
     * followingStates, so any change to it would be seen by all users of the singleton.
     */
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // States.getComparator sets the order callers see, not the order of the add calls, so new
        // entries can be added anywhere above this line.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.ENTER_REQUIRED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.ENTER_CONTINUE_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return EnterRequiredResolver.getInstance();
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

    private EnterRequiredState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
