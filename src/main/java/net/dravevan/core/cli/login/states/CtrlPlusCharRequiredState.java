/*
 * Describes the CTRL_PLUS_CHAR_REQUIRED state. It follows the same plan as CharRequiredState: one
 * constant pattern, SEQUENCE_DETECTION_REGEX, feeds both the detection set and a
 * CtrlPlusCharRequiredResolver built anew on each call. The twelve successors are the same set
 * CharRequiredState lists. After sorting, the list excludes this state and the other key prompts.
 * One step is allowed, with no validator and null as the fallback state.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.CtrlPlusCharRequiredResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class CtrlPlusCharRequiredState implements State {

    private static final State instance = new CtrlPlusCharRequiredState();
    /**
     * This is the same pattern object the resolver receives, so detection and resolution stay
     * aligned.
     */
    private static final Pattern SEQUENCE_DETECTION_REGEX = CliConstants.CTRL_PLUS_CHAR_CONTINUE_REGEX;
    private static final List<States> FOLLOWING_STATES;

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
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

        // Sorted in place, so only the comparator decides the order that callers see.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.CTRL_PLUS_CHAR_REQUIRED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(SEQUENCE_DETECTION_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        // A separate resolver instance is created on each call. It is constructed from
        // SEQUENCE_DETECTION_REGEX rather than fetched from a singleton.
        return new CtrlPlusCharRequiredResolver(SEQUENCE_DETECTION_REGEX);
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

    private CtrlPlusCharRequiredState() {
    }

    public static State getInstance() {
        return instance;
    }
}
