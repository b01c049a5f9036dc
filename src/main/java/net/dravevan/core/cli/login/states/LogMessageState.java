/*
 * Describes the state for device log messages seen during login. Detection accepts any of eight
 * vendor-specific patterns, and the reply comes from LogMessageResolver. The match is checked by
 * LogMessageValidator, whose single instance is cached in a field. Seventeen following states are
 * allowed, including this state itself, and the step limit is ten rather than one.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.LogMessageResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.LogMessageValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class LogMessageState implements State {

    private static final State instance = new LogMessageState();

    private static final List<States> FOLLOWING_STATES;

    /**
     * A HashSet, so the eight patterns have no fixed iteration order, and anything that tries them
     * in turn cannot rely on which one is checked first.
     */
    private static final Set<Pattern> DETECTION_REGEXES;

    /**
     * Fetched once at class load and returned by stateValidator on every call, so all uses share
     * the same validator object.
     */
    private static final StateValidator LOG_MESSAGE_VALIDATOR = LogMessageValidator.getInstance();

    static {
        Set<Pattern> detectionRegexes = new HashSet<>();
        detectionRegexes.add(CliConstants.CISCO_LOG_MESSAGE_VAR_1_REGEX);
        detectionRegexes.add(CliConstants.CISCO_LOG_MESSAGE_VAR_2_REGEX);
        detectionRegexes.add(CliConstants.IBM_LOG_MESSAGE_VAR_1_REGEX);
        detectionRegexes.add(CliConstants.CISCO_SMB_LOG_MESSAGE_REGEX);
        detectionRegexes.add(CliConstants.HUAWEI_VRP_LOG_MESSAGE_REGEX);
        detectionRegexes.add(CliConstants.LENOVO_FLEX_SWITCH_LOG_MESSAGE_REGEX);
        detectionRegexes.add(CliConstants.NOKIA_WAVELITE_LOG_MESSAGE_REGEX);
        detectionRegexes.add(CliConstants.V_SOL_OLT_LOG_MESSAGE_REGEX);
        DETECTION_REGEXES = detectionRegexes;

        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        // Listing LOG_MESSAGE_DETECTED here lets one log message state be followed directly by
        // another.
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.LOG_MESSAGE_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return DETECTION_REGEXES;
    }

    @Override
    public StateResolver stateResolver() {
        return LogMessageResolver.getInstance();
    }

    @Override
    public int stepExecutionLimit() {
        // Ten, where most other states in this package return one.
        return 10;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        return LOG_MESSAGE_VALIDATOR;
    }

    private LogMessageState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
