/*
 * Enumerates the type labels a command part can carry, including INVALID.
 */
package net.dravevan.core.service.push;

public enum ECommandPartType {
    ENTER, WAIT_ECHO, WAIT_REPLY, FAIL_ON_ERROR, TEXT, DELAY, SEND, INVALID
}
