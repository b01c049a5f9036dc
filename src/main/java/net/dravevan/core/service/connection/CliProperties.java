/*
 * Holds the settings for CLI sessions: timeouts, delays, terminal type and size, echo and output
 * collection switches, and validation limits. Instances are created through the Lombok builder and
 * read through the generated getters.
 */
package net.dravevan.core.service.connection;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@Builder
public final class CliProperties {
    private final int connectTimeout;
    /**
     * When login yields no recognizable data, this value is logged in milliseconds as the login
     * timeout.
     */
    private final int expectTimeout;
    private final boolean collectDeviceOutput;
    private final int maxBackupTimeout;
    private final boolean applyInterConnectionDelayOnFirstConnection;
    private final int interConnectionDelay;
    private final boolean echoOutputToStdout;
    private final String cliTerminalType;
    private final int cliTerminalWidth;
    private final int cliTerminalHeight;
    private final int paginationSecurityLimit;
    private final int loginPromptValidationLimit;
    private final int mikrotikTerminalValidationLimit;
    private final int promptValidationTimeInDataCollection;
    private int logMessageValidationLimit;
    private int sshVersionValidationTimeout;
}
