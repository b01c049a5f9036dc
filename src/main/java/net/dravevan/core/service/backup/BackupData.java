package net.dravevan.core.service.backup;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.dravevan.core.api.job.ModeSwitchData;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.operation.backup.flow.BackupFlowCommand;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;
import software.pritanor.core_api.shared.DeviceType;

/**
 * The backup request of one device. Secrets are left out of {@code toString()}.
 */
@Getter
@Builder
@EqualsAndHashCode
@ToString(exclude = {"credentials", "enablePassword", "configurePassword", "netxmsProxyData"})
public final class BackupData implements ModeSwitchData {

    private final String deviceUuid;
    private final String address;
    private final int port;
    private final Credential credentials;
    private final ConnectorType connectorType;
    private final DeviceType deviceType;
    private final CliModeChangePassword enablePassword;
    private final CliModeChangePassword configurePassword;
    private final Boolean stripSensitiveData;
    private final NetxmsProxyData netxmsProxyData;
    /**
     * Null or empty: a normal, driver based backup.
     */
    private final List<BackupFlowCommand> backupFlowCommands;
    /**
     * Device timeout of a backup flow in ms, 0 = the expect timeout applies.
     */
    private final int timeout;

    @Override
    public String getJobType() {
        return "Backup";
    }
}
