package net.dravevan.core.cli.mode.resolvers.states;

/**
 * All possible states during mode change. There is no ordering of states, the instances always order
 * themselves in runtime, the order of enum values does not imply anything.
 */
public enum States {

    SOURCE_STATE,
    USERNAME_REQUIRED_STATE,
    PASSWORD_REQUIRED_STATE,
    MENU_STATE,
    INVALID_COMMAND_STATE,
    PERMISSION_DENIED_STATE,
    PAGINATION_STATE,
    BELL_STATE,
    CONFIGURE_MODE_OPTION_STATE,

    /**
     * Reported by TargetModeState, which matches the target prompt and ends the resolution.
     */
    TARGET_STATE
}
