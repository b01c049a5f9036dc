/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import software.pritanor.core_api.shared.ConnectorType;

@Data
public class ConnectorConfig {

    private ConnectorType type;
    private Set<Port> ports = new HashSet<>();
}
