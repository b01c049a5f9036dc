/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.push;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.shared.DeviceType;

@Data
public class PushDeviceDto {

    private String uuid;
    private String address;
    private Set<Connection> connections = new HashSet<>();
    private DeviceType deviceType;
}
