/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import lombok.Data;

import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;

/** One known way into a device: connector, port, credential and mode passwords. */
@Data
public class Connection {

    private ConnectorType connectorType;
    private Port port;
    private Credential credentials;
    /** Null when the enable mode was not discovered. */
    private CliModeChangePassword enablePassword;
    /** Null when the configure mode was not discovered. */
    private CliModeChangePassword configurePassword;
}
