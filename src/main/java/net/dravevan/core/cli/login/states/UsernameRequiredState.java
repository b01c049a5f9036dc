/*
 * Describes the USERNAME_REQUIRED step. CliConstants.USERNAME_PROMPT_REGEX detects it,
 * UsernameRequiredResolver handles it, and twenty-two successors are allowed. They include
 * USERNAME_REQUIRED itself, INVALID_LOGIN_DETECTED and AUTH_FAILED. It is the one state here with
 * a step limit of 2, and like PasswordRequiredState it names AUTH_FAILED for reaching that limit.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.resolvers.UsernameRequiredResolver;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class UsernameRequiredState implements State {

    private static final List<States> FOLLOWING_STATES;
    private static final State instance;

    static {
        // Set first in the static block; the constructor does not depend on the list built after
        // it.
        instance = new UsernameRequiredState();

        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ANY_KEY_REQUIRED);
        followingStates.add(States.ENTER_REQUIRED);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED);
        followingStates.add(States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER);
        followingStates.add(States.CHAR_REQUIRED);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.MIKROTIK_WIZARD);
        followingStates.add(States.MIKROTIK_PASSWORD_CHANGE);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);
        followingStates.add(States.MIKROTIK_VT100_TERMINAL_SETUP);
        // Added after PASSWORD_REQUIRED, so the stable sort keeps PASSWORD_REQUIRED ahead of it
        // within priority 3. This is the reverse of the order in PasswordRequiredState.
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.INVALID_LOGIN_DETECTED);
        followingStates.add(States.AUTH_FAILED);
        // The resulting order runs MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED (1),
        // INVALID_LOGIN_DETECTED (2), the two credential prompts (3) and the Mikrotik states (4
        // and 5). The priority-6 and 7 queries follow, then BANNER, MENU, PROMPT and
        // LOG_MESSAGE_DETECTED. AUTH_FAILED (255) is last.
        followingStates.sort(States.getComparator());

        FOLLOWING_STATES = followingStates;

    }

    @Override
    public States state() {
        return States.USERNAME_REQUIRED;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(CliConstants.USERNAME_PROMPT_REGEX);
    }

    @Override
    public StateResolver stateResolver() {
        return UsernameRequiredResolver.getInstance();
    }

    @Override
    public int stepExecutionLimit() {
        return 2;
    }

    @Override
    public States onStepExecutionLimit() {
        return States.AUTH_FAILED;
    }

    @Override
    public StateValidator stateValidator() {
        return null;
    }

    private UsernameRequiredState() {
        // singleton
    }

    public static State getInstance() {
        return instance;
    }

}
