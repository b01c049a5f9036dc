/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup.flow;

import lombok.Data;

@Data
public class BackupFlowCommand {

    private BackupFlowCommandType commandType;
    private String command;
    private boolean excludeOutput;
    private boolean ignoreFailure;
}
