/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.scan;

import lombok.Data;

/** Availability flags are null when that check was not run. */
@Data
public class NetworkScanJobResult {

    private Long networkScanPresetId;
    private String address;
    private String runtimeError;
    private Boolean pingAvailable;
    private Boolean sshAvailable;
    private Boolean telnetAvailable;
    private String reverseDns;
}
