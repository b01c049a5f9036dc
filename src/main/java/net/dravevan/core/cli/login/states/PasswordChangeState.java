/*
 * Describes the PASSWORD_CHANGE_QUERY step. CliConstants.PASSWORD_CHANGE_REGEX detects it,
 * PasswordChangeResolver handles the reply, and ten successor states are allowed. The class is a
 * singleton with no instance fields, whose accessors return constants.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.PasswordChangeResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class PasswordChangeState implements State {

    private static final List<States> FOLLOWING_STATES;
    /**
     * Initialised after the FOLLOWING_STATES declaration but before the static block assigns that
     * list; the constructor does not read it, so this order has no effect.
     */
    private static final State instance = new PasswordChangeState();

    static {
        // PASSWORD_CHANGE_QUERY itself is not added, so a repeat of this state is not among the
        // listed successors.
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // Ascending priority gives MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED, then
        // MIKROTIK_VT100_TERMINAL_SETUP, then the three priority-6 states in insertion order.
        // LICENSE_DISPLAY_QUERY follows, then BANNER, MENU, PROMPT and LOG_MESSAGE_DETECTED.
        followingStates.sort(States.getComparator());

        FOLLOWING_STATES = followingStates;

    }

    @Override
    public States state() {
        return States.PASSWORD_CHANGE_QUERY;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.PASSWORD_CHANGE_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return PasswordChangeResolver.getInstance();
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

    private PasswordChangeState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }

}
