/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup.flow;

public enum BackupFlowCommandType {
    ENSURE_ENABLE,
    ENSURE_CONFIGURE,
    SEND_COMMAND
}
