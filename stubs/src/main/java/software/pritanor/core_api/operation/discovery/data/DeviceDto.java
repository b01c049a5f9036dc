/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.shared.CliModeChangePassword;

/** A device to discover; the bound values, when set, replace the common ones of the request. */
@Data
public class DeviceDto {

    private String uuid;
    private String address;
    private Credential boundCredential;
    private CliModeChangePassword boundEnablePassword;
    private CliModeChangePassword boundConfigurePassword;
    /** Empty = use the common connector configs. */
    private Set<ConnectorConfig> taggedConnectorConfigs = new HashSet<>();
}
