/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

import lombok.Data;

import software.pritanor.core_api.shared.ConnectorType;

/** Outcome of connecting to one connector's port; no error means the service answered. */
@Data
public class ServiceConnectResult {

    private ConnectorType type;
    private Integer port;
    private ConnectionError error;
}
