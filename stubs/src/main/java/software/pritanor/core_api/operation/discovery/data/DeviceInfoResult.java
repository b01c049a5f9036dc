/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

import lombok.Data;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/** What discovery learned about the device itself. */
@Data
public class DeviceInfoResult {

    private DeviceVendor deviceVendor;
    private DeviceType deviceType;
    private String model;
    private DeviceCliMode loginCliMode;
    private DeviceInfoDiscoveryError error;

    /** True while the device is not identified, so another connector should try again. */
    public boolean retryDiscovery() {
        return error != null || deviceType == null;
    }
}
