/*
 * Describes the ANY_KEY_REQUIRED login state. It detects the state with
 * CliConstants.ANY_KEY_CONTINUE_REGEX, resolves it with the AnyKeyRequiredResolver singleton and
 * checks it with the AnyKeyValidator singleton held in a field. Unlike the accept states, its
 * sorted successor list includes ANY_KEY_REQUIRED itself and both accept states, but leaves out
 * the enter, char and ctrl-plus-char prompts. It is the only state in these files with a step
 * limit of 2.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.AnyKeyRequiredResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.AnyKeyValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class AnyKeyRequiredState implements State {

    private static final State instance = new AnyKeyRequiredState();
    private static final List<States> FOLLOWING_STATES;
    /**
     * Fetched once at class initialization, so stateValidator() hands every caller the same
     * object.
     */
    private static final StateValidator ANY_KEY_VALIDATOR = AnyKeyValidator.getInstance();

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        // Listing this state as its own successor lets a repeated any-key prompt map back to the
        // same state.
        followingStates.add(States.ANY_KEY_REQUIRED);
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

        // Sorted in place; the comparator, not the add order, sets what followingStates() returns.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.ANY_KEY_REQUIRED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.ANY_KEY_CONTINUE_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return AnyKeyRequiredResolver.getInstance();
    }

    @Override
    public int stepExecutionLimit() {
        // Two steps instead of one. Together with the self-successor above, this permits a second
        // pass through this state.
        return 2;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        return ANY_KEY_VALIDATOR;
    }

    private AnyKeyRequiredState() {
    }

    public static State getInstance() {
        return instance;
    }
}
