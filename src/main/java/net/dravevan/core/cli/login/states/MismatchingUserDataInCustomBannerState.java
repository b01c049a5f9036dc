/*
 * Describes the state where a banner line shows "Unauthorized access denied" framed on both sides
 * by the same run of marker characters. Detection uses a public pattern defined in this class, and
 * no resolver or validator is attached. The step limit is ten. Nineteen successor states are
 * allowed, this one included, sorted by States.getComparator.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class MismatchingUserDataInCustomBannerState implements State {

    private static final State instance = new MismatchingUserDataInCustomBannerState();

    /**
     * In multiline mode a line must start with horizontal whitespace. Then comes a lazy group of
     * !, ?, #, - or | characters, each optionally followed by a space, then the words, and then
     * the same group again via \1. Example: "  ## Unauthorized access denied ##" captures "##" and
     * matches, while "  ## Unauthorized access denied #!" fails at the back-reference, as does a
     * line with no leading whitespace.
     */
    public static final Pattern MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_REGEX = Pattern.compile("(?m)^\\h+((?:[!?#\\-|] ??)+?)\\h*Unauthorized access denied\\h*(\\1)");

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
        followingStates.add(States.BANNER_DETECTED);
        // Listed as its own successor, so a further matching line can be handled in this state
        // again.
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return null;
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
        return null;
    }

    private MismatchingUserDataInCustomBannerState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }
}
