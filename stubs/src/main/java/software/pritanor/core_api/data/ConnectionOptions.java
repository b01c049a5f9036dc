/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import lombok.Data;

/** Per-request CLI timing; -1 means "use the core's own property". */
@Data
public class ConnectionOptions {

    private int connectTimeout = -1;
    private int expectTimeout = -1;
    private int maxBackupTimeout = -1;
    private int interConnectionDelay = -1;
    private int sshVersionValidationTimeout = -1;
    private boolean applyInterConnectionDelayOnFirstConnection;
    private boolean collectDeviceOutput;
}
