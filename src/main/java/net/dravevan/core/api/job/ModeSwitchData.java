package net.dravevan.core.api.job;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.DeviceType;

/**
 * What a mode change (enable / configure) needs from the data of a backup or push job.
 */
public interface ModeSwitchData {

    String getAddress();

    Credential getCredentials();

    CliModeChangePassword getEnablePassword();

    CliModeChangePassword getConfigurePassword();

    DeviceType getDeviceType();

    /**
     * Readable job type for logs, e.g. "Backup".
     */
    String getJobType();
}
