/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

import software.pritanor.core_api.operation.discovery.data.AuthenticationResult;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoResult;
import software.pritanor.core_api.operation.discovery.data.ModeSwitchResult;
import software.pritanor.core_api.operation.discovery.data.ServiceConnectResult;

@Data
public class DiscoveryJobResult {

    private String deviceUuid;
    private String runtimeError;
    private List<ServiceConnectResult> serviceConnectResults = new ArrayList<>();
    private List<AuthenticationResult> authenticationResults = new ArrayList<>();
    /** Null until device info discovery starts. */
    private DeviceInfoResult deviceInfoResult;
    private ModeSwitchResult modeSwitchResult;
    @ToString.Exclude
    private String rawDeviceOutput;

    public DeviceInfoResult getOrCreateDeviceInfoResult() {
        if (deviceInfoResult == null) {
            deviceInfoResult = new DeviceInfoResult();
        }
        return deviceInfoResult;
    }

    public ModeSwitchResult getOrCreateModeSwitchResult() {
        if (modeSwitchResult == null) {
            modeSwitchResult = new ModeSwitchResult();
        }
        return modeSwitchResult;
    }
}
