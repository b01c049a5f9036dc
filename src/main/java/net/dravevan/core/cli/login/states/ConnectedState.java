/*
 * Describes the CONNECTED state, which has the widest successor list in these files at twenty-one
 * entries. It is the only shown state that lists INVALID_LOGIN_DETECTED and
 * CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER as successors. Apart from that sorted list and a step limit
 * of 1, every accessor returns null: there is no detection pattern, resolver, validator or limit
 * fallback.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class ConnectedState implements State {

    private static final State instance = new ConnectedState();
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        // None of the other states shown here list this successor.
        followingStates.add(States.INVALID_LOGIN_DETECTED);
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        // This is the only state shown that can lead to the ctrl-plus-char-with-banner state.
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER);
        followingStates.add(States.CHAR_REQUIRED);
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

        // The comparator decides the final order; the add order above carries no meaning after
        // this sort.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.CONNECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        // Null rather than a pattern set, unlike the prompt states, which all supply one.
        return null;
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

    private ConnectedState() {
    }

    public static State getInstance() {
        return instance;
    }
}
