/*
 * Describes the MikroTik password change step, detected by the single
 * CliConstants.MIKROTIK_PASSWORD_CHANGE pattern, answered by MikrotikPasswordChangeResolver and
 * checked by MikrotikPasswordChangeValidator. One shared instance supplies these, eight following
 * states and a step limit of one. The validator is looked up through its getInstance on each call
 * rather than cached as in LogMessageState.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.MikrotikPasswordChangeResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.MikrotikPasswordChangeValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class MikrotikPasswordChangeState implements State {

    private static final State instance = new MikrotikPasswordChangeState();

    private static final List<States> FOLLOWING_STATES;

    static {
        // The list leaves out MIKROTIK_PASSWORD_CHANGE itself and MENU_DETECTED, so neither a
        // second password change prompt nor a menu is among the listed successors of this state.
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // Order is set by States.getComparator, the same ordering used for the other states'
        // successor lists.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.MIKROTIK_PASSWORD_CHANGE;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.MIKROTIK_PASSWORD_CHANGE);
    }

    @Override
    public StateResolver stateResolver() {
        return MikrotikPasswordChangeResolver.getInstance();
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
        return MikrotikPasswordChangeValidator.getInstance();
    }

    private MikrotikPasswordChangeState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
