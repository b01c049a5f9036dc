/*
 * Describes the MikroTik setup wizard step, detected by the single MIKROTIK_WIZARD_REGEX pattern,
 * answered by MikrotikWizardResolver and checked by MikrotikWizardValidator. One shared instance
 * carries eight sorted successor states and a step limit of one.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.MikrotikWizardResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.MikrotikWizardValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class MikrotikWizardState implements State {

    /**
     * Created at class load; the private constructor leaves this the only instance handed out by
     * getInstance.
     */
    private static final State instance = new MikrotikWizardState();

    private static final List<States> FOLLOWING_STATES;

    static {
        // These successors match MikrotikPasswordChangeState's list with MIKROTIK_WIZARD swapped
        // for MIKROTIK_PASSWORD_CHANGE. The wizard and the password change can therefore follow
        // each other, but neither follows itself.
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.MIKROTIK_WIZARD;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.MIKROTIK_WIZARD_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return MikrotikWizardResolver.getInstance();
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
        // The validator comes from its getInstance on each call, not from a cached field.
        return MikrotikWizardValidator.getInstance();
    }

    private MikrotikWizardState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
