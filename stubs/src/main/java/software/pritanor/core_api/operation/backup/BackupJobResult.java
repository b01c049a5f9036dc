/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

import software.pritanor.core_api.shared.BackupType;

@Data
public class BackupJobResult {

    private String deviceUuid;
    private String runtimeError;
    @ToString.Exclude
    private List<BackupSegment> backup = new ArrayList<>();
    private BackupType backupType;
    private boolean backupFlow;
    private BackupError error;
    private BackupFlowErrorContext errorContext;
    @ToString.Exclude
    private String rawDeviceOutput;
}
