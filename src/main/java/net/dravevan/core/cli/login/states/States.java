package net.dravevan.core.cli.login.states;

import java.util.Comparator;

/**
 * Login state identifiers, each with a sort priority. Lower numbers sort first in every
 * following-state list. Equal numbers keep insertion order because List.sort is stable.
 */
public enum States {

    /**
     * State after connection has been established.
     */
    CONNECTED(0),

    /**
     * State after authentication has been accepted.
     */
    AUTHENTICATED(255),
    /**
     * State received after every subsequent authentication attempt has failed.
     */
    AUTH_FAILED(255),

    /**
     * State received when we get a response, but no data is printed.
     */
    NO_DATA_RECEIVED(254),

    /**
     * The 254 and 255 values place these states after every detection state. For example,
     * AUTH_FAILED always ends up after LOG_MESSAGE_DETECTED (11).
     */
    UNKNOWN_DATA_RECEIVED(254),

    /**
     * Priority 1 puts a custom-banner mismatch ahead of every other successor in any list that
     * contains it.
     */
    MISMATCHING_USER_DATA_IN_CUSTOM_BANNER_DETECTED(1),
    INVALID_LOGIN_DETECTED(2),
    /**
     * The state for when the CLI is requesting username.
     */
    USERNAME_REQUIRED(3),
    /**
     * The state for when the CLI is requesting password.
     */
    PASSWORD_REQUIRED(3),
    MIKROTIK_VT100_TERMINAL_SETUP(4),
    MIKROTIK_WIZARD(5),
    MIKROTIK_PASSWORD_CHANGE(5),
    ACCEPT_COMPLEX_STATEMENT(6),
    ACCEPT_SIMPLE_STATEMENT(6),
    ANY_KEY_REQUIRED(6),
    ENTER_REQUIRED(6),
    SESSION_RESTORE(6),
    CHAR_REQUIRED(6),
    CTRL_PLUS_CHAR_REQUIRED(6),
    CTRL_PLUS_CHAR_REQUIRED_WITH_BANNER(6),
    PASSWORD_CHANGE_QUERY(7),
    LICENSE_DISPLAY_QUERY(7),
    /**
     * The state for when we have detected a banner.
     */
    BANNER_DETECTED(8),
    MENU_DETECTED(9),
    /**
     * State for when we have detected the prompt.
     */
    PROMPT_DETECTED(10),
    /**
     * The state for when a log message appears where a command prompt would normally be expected.
     */
    LOG_MESSAGE_DETECTED(11);

    // ^ the highest priority is the least prioritized

    private static final Comparator<States> comparator;

    static {
        // Ascending by the number with no reversal, so 1 sorts before 11.
        comparator = Comparator.comparingInt(States::getPriority);
    }

    private final int priority;

    States(final int priority) {
        this.priority = priority;
    }

    public static Comparator<States> getComparator() {
        return comparator;
    }

    public int getPriority() {
        return priority;
    }

}
