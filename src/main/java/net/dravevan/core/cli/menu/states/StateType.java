/*
 * Identifies each kind of CLI state a State reports through getType; PromptState uses
 * PROMPT_STATE.
 */
package net.dravevan.core.cli.menu.states;

/**
 * Class representing specific state types.
 */
public enum StateType {

    INITIAL_STATE,
    CISCO_MENU_STATE,
    METASWITCH_MENU_STATE,
    OPNSENSE_MENU_STATE,
    PFSENSE2XX_MENU_STATE,
    PROCURVE_MENU_STATE,
    PROCURVE_STACK_MENU_STATE,
    PROMPT_STATE

}
