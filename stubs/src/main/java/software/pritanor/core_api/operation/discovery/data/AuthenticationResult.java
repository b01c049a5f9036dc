/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

import lombok.Data;

import software.pritanor.core_api.shared.ConnectorType;

/** Outcome of logging in over one connector; no error means the login succeeded. */
@Data
public class AuthenticationResult {

    private ConnectorType type;
    private Long credentialId;
    private AuthenticationError error;
}
