/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.scan;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.HashSet;
import java.util.Set;

import software.pritanor.core_api.data.ConnectionOptions;
import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class OperationNetworkScanStartRequest extends CoreRequest {

    /** Addresses to scan; each one is also the id of its job. */
    private Set<String> scanTargets = new HashSet<>();
    private Set<ConnectorConfig> connectorConfigs = new HashSet<>();
    private Long scanPresetId;
    private ConnectionOptions connectionOptions = new ConnectionOptions();

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
