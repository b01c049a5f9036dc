/*
 * Describes the login step reached when the device answers with empty text. It reports
 * NO_DATA_RECEIVED, detects it with an anchored empty pattern, hands handling to
 * NoDataReceivedResolver and lists twenty candidate successors. It has no instance fields, so the
 * one shared instance from getInstance returns the same fixed values to every caller.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.NoDataReceivedResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class NoDataReceivedState implements State {

    /**
     * Created before the static block runs, which causes no problem because the private
     * constructor reads no static field.
     */
    private static final State instance = new NoDataReceivedState();

    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // The sort is stable and orders by ascending priority number, so ties keep their insertion
        // order. MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED (1) comes first, then
        // USERNAME_REQUIRED and PASSWORD_REQUIRED (3). LOG_MESSAGE_DETECTED (11) ends up last,
        // after PROMPT_DETECTED (10), although it was added before MENU_DETECTED.
        followingStates.sort(States.getComparator());

        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.NO_DATA_RECEIVED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        // Builds a new pattern and a new immutable set on every call; the expression admits no
        // characters between start and end, so it fits a response with no text.
        return Collections.singleton(Pattern.compile("^$"));
    }

    @Override
    public StateResolver stateResolver() {
        return NoDataReceivedResolver.getInstance();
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

    private NoDataReceivedState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }

}
