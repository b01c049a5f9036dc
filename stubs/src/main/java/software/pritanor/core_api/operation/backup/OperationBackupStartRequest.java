/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.backup;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

import software.pritanor.core_api.data.ConnectionOptions;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class OperationBackupStartRequest extends CoreRequest {

    private List<BackupDeviceDto> devices = new ArrayList<>();
    private ConnectionOptions connectionOptions = new ConnectionOptions();
    /** Null when the devices are reached directly, not through a NetXMS proxy. */
    private NetxmsProxyData netxmsProxyData;

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
