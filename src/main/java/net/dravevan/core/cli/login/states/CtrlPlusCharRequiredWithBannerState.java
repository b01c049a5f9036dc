/*
 * Describes the CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER state. Its single detection pattern joins the
 * source text of a ctrl-plus-char pattern and a banner pattern, so a match needs both parts in
 * sequence. The resolver, however, gets only the ctrl-plus-char pattern, and the state is
 * validated with AnyKeyValidator. All three patterns and the validator are built once at class
 * initialization. The sorted successor list holds twelve entries and excludes this state and the
 * plain ctrl-plus-char state.
 */
package net.dravevan.core.cli.login.states;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.patterns.BannerPatternBuilder;
import net.dravevan.core.cli.constants.patterns.CtrlPlusCharPatternBuilder;
import net.dravevan.core.cli.login.resolvers.CtrlPlusCharRequiredResolver;
import net.dravevan.core.cli.login.resolvers.StateResolver;
import net.dravevan.core.cli.login.validators.AnyKeyValidator;
import net.dravevan.core.cli.login.validators.StateValidator;

public final class CtrlPlusCharRequiredWithBannerState implements State {

    private static final State instance = new CtrlPlusCharRequiredWithBannerState();

    /**
     * Built with the builder's defaults and used on its own by the resolver.
     */
    private static final Pattern CTRL_PLUS_CHAR = CtrlPlusCharPatternBuilder.builder().build().getPattern();
    /**
     * In PATTERN, this banner source is placed after CTRL_PLUS_CHAR's source, and
     * previousCaptureGroupCount(1) is set for that position.
     */
    private static final Pattern BANNER = BannerPatternBuilder.builder().singleLineModifier(true).previousCaptureGroupCount(1).build().getPattern();
    /**
     * Only the source strings are joined. Flags compiled separately into CTRL_PLUS_CHAR or BANNER
     * do not carry into PATTERN; flags written inline in their text do.
     */
    private static final Pattern PATTERN = Pattern.compile(CTRL_PLUS_CHAR.pattern() + BANNER.pattern());

    private static final List<States> FOLLOWING_STATES;
    /**
     * The cast throws ClassCastException during class initialization if getInstance() does not
     * return an AnyKeyValidator.
     */
    private static final AnyKeyValidator ANY_KEY_VALIDATOR = (AnyKeyValidator) AnyKeyValidator.getInstance();

    static {
        List<States> followingStates = new ArrayList<>();
        followingStates.add(States.USERNAME_REQUIRED);
        followingStates.add(States.PASSWORD_REQUIRED);
        followingStates.add(States.ACCEPT_SIMPLE_STATEMENT);
        followingStates.add(States.ACCEPT_COMPLEX_STATEMENT);
        followingStates.add(States.PASSWORD_CHANGE_QUERY);
        followingStates.add(States.LICENSE_DISPLAY_QUERY);
        followingStates.add(States.SESSION_RESTORE);
        followingStates.add(States.BANNER_DETECTED);
        followingStates.add(States.MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED);
        followingStates.add(States.LOG_MESSAGE_DETECTED);
        followingStates.add(States.MENU_DETECTED);
        followingStates.add(States.PROMPT_DETECTED);

        // The comparator, not the add order above, sets the returned order.
        followingStates.sort(States.getComparator());
        FOLLOWING_STATES = followingStates;
    }

    @Override
    public States state() {
        return States.CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER;
    }

    @Override
    public List<States> followingStates() {
        return FOLLOWING_STATES;
    }

    @Override
    public Set<Pattern> stateDetectionRegex() {
        return Collections.singleton(PATTERN);
    }

    @Override
    public StateResolver stateResolver() {
        // Only the ctrl-plus-char part is handed to the resolver, so banner text matched by
        // PATTERN plays no part in resolving.
        return new CtrlPlusCharRequiredResolver(CTRL_PLUS_CHAR);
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
        // This reuses the same validator singleton that AnyKeyRequiredState uses.
        return ANY_KEY_VALIDATOR;
    }

    private CtrlPlusCharRequiredWithBannerState() {
    }

    public static State getInstance() {
        return instance;
    }
}
