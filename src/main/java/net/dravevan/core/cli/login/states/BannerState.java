/*
 * Describes the BANNER_DETECTED state. Its detection set holds one pattern, built once from
 * BannerPatternBuilder with the anchor and multi-line options switched on. It supplies no resolver
 * or validator. Its sorted successor list of nineteen entries includes itself and the three
 * MIKROTIK states, and its step limit of 100 is far above the other states here.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.patterns.BannerPatternBuilder;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class BannerState implements State {

    private static final State instance = new BannerState();
    /**
     * The pattern is built and wrapped in an immutable singleton set once at class initialization.
     * stateDetectionRegex() returns that same set each time, unlike the other states, which create
     * a new singleton on each call.
     */
    private static final Set<Pattern> BANNER_REGEX = Collections.singleton(BannerPatternBuilder.builder().addAnchor(true).multiLineModifier(true).build().getPattern());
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
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        // Listing BANNER_DETECTED as its own successor lets consecutive banner output stay in this
        // state.
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);

        // Sorting in place makes the add order irrelevant to callers.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.BANNER_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return BANNER_REGEX;
    }

    @Override
    public StateResolver stateResolver() {
        // With no resolver, this state provides no response of its own.
        return null;
    }

    @Override
    public int stepExecutionLimit() {
        // Combined with the self-successor, this allows up to 100 steps in this state before
        // onStepExecutionLimit is consulted. That call returns null.
        return 100;
    }

    @Override
    public States onStepExecutionLimit() {
        return null;
    }

    @Override
    public StateValidator stateValidator() {
        return null;
    }

    private BannerState() {
    }

    public static State getInstance() {
        return instance;
    }
}
