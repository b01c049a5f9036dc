/*
 * Describes the SESSION_RESTORE step, detected with
 * CliConstants.RESTORE_SESSION_OR_PRESS_ENTER_REGEX and handled by RestoreSessionStateResolver.
 * Thirteen successor states are allowed. SESSION_RESTORE itself, USERNAME_REQUIRED and
 * PASSWORD_REQUIRED are not among them. One shared instance with fixed return values is exposed
 * through getInstance.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.RestoreSessionStateResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class RestoreSessionState implements State {

    private static final List<States> FOLLOWING_STATES;
    /**
     * Built before the static block fills FOLLOWING_STATES; the private constructor reads neither
     * field.
     */
    private static final State instance = new RestoreSessionState();

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // Ascending priority order starts with MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED
        // (1). Next come the seven priority-6 states in insertion order, from
        // ACCEPT_COMPLEX_STATEMENT to CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER, then
        // LICENSE_DISPLAY_QUERY (7). BANNER, MENU, PROMPT and LOG_MESSAGE_DETECTED (8 to 11) close
        // the list.
        followingStates.sort(States.getComparator());

        FOLLOWING_STATES = followingStates;

    }

    @Override
    public States state() {
        return States.SESSION_RESTORE;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        // Wraps the constant pattern in a new immutable one-element set on each call.
        return Collections.singleton(CliConstants.RESTORE_SESSION_OR_PRESS_ENTER_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return RestoreSessionStateResolver.getInstance();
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

    private RestoreSessionState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }


}
