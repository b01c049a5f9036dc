/*
 * Describes the login step where the device offers to show a license, detected by the one
 * LICENSE_DISPLAY_REGEX pattern and answered through LicenseDisplayResolver. The shared instance
 * names eleven states that may come next, among them the three MIKROTIK_ wizard, password change
 * and VT100 setup states. It needs no validator and allows one step.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.LicenseDisplayResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

/**
 * State wrapping the License display state.
 */
public final class LicenseDisplayState implements State {

    private static final State instance = new LicenseDisplayState();

    /**
     * Unlike EnterRequiredState, this list has no USERNAME_REQUIRED, PASSWORD_REQUIRED or
     * SESSION_RESTORE entry, so none of those is among the listed successors of the license query.
     */
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        // Sorting by States.getComparator fixes the order callers see, however the add calls above
        // are arranged.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.LICENSE_DISPLAY_QUERY;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.LICENSE_DISPLAY_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return LicenseDisplayResolver.getInstance();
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

    private LicenseDisplayState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
