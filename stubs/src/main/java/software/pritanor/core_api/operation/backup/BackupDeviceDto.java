/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.operation.backup.flow.BackupFlowCommand;
import software.pritanor.core_api.shared.DeviceType;

@Data
public class BackupDeviceDto {

    private String uuid;
    private String address;
    private Set<Connection> connections = new HashSet<>();
    private DeviceType deviceType;
    private boolean stripSensitiveData;
    /** Null for a normal backup. */
    private List<BackupFlowCommand> backupFlowCommands;
    /** Only used with backup flow commands; may be null. */
    private Integer timeout;
}
