/*
 * Describes the MikroTik VT100 terminal setup step, detected by
 * MIKROTIK_VT100_TERMINAL_SETUP_REGEX and answered by MikrotikVt100TerminalSetupResolver. Unlike
 * the other states here it is not a singleton: each instance carries a validation time given to
 * its constructor and passes it on to its validator. The step limit is ten, and the state lists
 * itself among its eight successors.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.MikrotikVt100TerminalSetupResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.MikrotikVt100TerminalSetupValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class MikrotikVt100TerminalSetupState implements State {

    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        // Lists this state as its own successor, so the setup prompt may be matched again right
        // after it was handled.
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    /**
     * Set once in the constructor; no range check is done here, and the value is passed unchanged
     * to each new validator.
     */
    private final int validationTime;

    @Override
    public States state() {
        return States.MIKROTIK_VT100_TERMINAL_SETUP;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.MIKROTIK_VT100_TERMINAL_SETUP_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return MikrotikVt100TerminalSetupResolver.getInstance();
    }

    @Override
    public int stepExecutionLimit() {
        return 10;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        // Builds a new validator on every call, so each caller gets its own object, always
        // carrying the validation time this state was built with.
        return new MikrotikVt100TerminalSetupValidator(validationTime);
    }

    public MikrotikVt100TerminalSetupState(final int validationTime) {
        this.validationTime = validationTime;
    }
}
