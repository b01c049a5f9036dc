/*
 * Describes the CHAR_REQUIRED state. One constant, CHAR_DETECTION_REGEX, is used both in the
 * detection set and in each CharRequiredResolver, so detection and resolution read the same
 * pattern. The resolver is constructed fresh on each stateResolver() call instead of being a
 * shared singleton. The sorted list of twelve successors leaves out this state and the any-key,
 * enter and ctrl-plus-char prompts. One step is allowed and no validator is supplied.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.CharRequiredResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class CharRequiredState implements State {

    private static final State instance = new CharRequiredState();
    /**
     * This is a single reference to CliConstants.CHAR_CONTINUE_REGEX. Changing it here changes
     * both detection and resolution together.
     */
    private static final Pattern CHAR_DETECTION_REGEX = CliConstants.CHAR_CONTINUE_REGEX;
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

        // Sorted with States.getComparator(), so the comparator alone decides the order that
        // followingStates() returns.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.CHAR_REQUIRED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CHAR_DETECTION_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        // A new resolver object is created on each call, built from the same pattern as the
        // detection set above.
        return new CharRequiredResolver(CHAR_DETECTION_REGEX);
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

    private CharRequiredState() {
    }

    public static State getInstance() {
        return instance;
    }

}
