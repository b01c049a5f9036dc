/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.push;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import software.pritanor.core_api.data.ConnectionOptions;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.ResponseReceiver;

@Getter
@Setter
@ToString(callSuper = true)
public class OperationPushStartRequest extends CoreRequest {

    /** Command text to push, mapped to the devices it goes to. */
    private Map<String, List<PushDeviceDto>> commandToDevices = new HashMap<>();
    private Long pushPresetId;
    private Boolean requireEnableMode = false;
    private Boolean requireConfigureMode = false;
    private PushAdvancedSettings pushAdvancedSettings = new PushAdvancedSettings();
    private ConnectionOptions connectionOptions = new ConnectionOptions();
    private NetxmsProxyData netxmsProxyData;

    /** Every device the request names, over all commands. */
    public Collection<PushDeviceDto> getDevices() {
        return commandToDevices.values().stream().flatMap(List::stream).collect(Collectors.toList());
    }

    /** Number of device entries over all commands. */
    public int size() {
        return commandToDevices.values().stream().mapToInt(List::size).sum();
    }

    @Override
    public void process(RequestProcessor processor, ResponseReceiver receiver) {
        processor.processRequest(this, receiver);
    }
}
