/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import software.pritanor.core_api.data.ConnectionOptions;
import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.operation.discovery.data.DeviceDto;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class OperationDiscoveryStartRequest extends CoreRequest {

    private List<DeviceDto> devices = new ArrayList<>();
    private Set<Credential> commonCredentials = new HashSet<>();
    private Set<CliModeChangePassword> cliModeChangePasswords = new HashSet<>();
    private Set<ConnectorConfig> commonConnectorConfigs = new HashSet<>();
    private ConnectionOptions connectionOptions = new ConnectionOptions();
    private NetxmsProxyData netxmsProxyData;

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
