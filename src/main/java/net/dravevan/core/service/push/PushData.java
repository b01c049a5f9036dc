package net.dravevan.core.service.push;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.dravevan.core.api.job.ModeSwitchData;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.operation.push.PromptMatchingMode;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;
import software.pritanor.core_api.shared.DeviceType;

/**
 * The push request of one device and one command set. Secrets are left out of {@code toString()}.
 */
@Getter
@Builder
@EqualsAndHashCode
@ToString(exclude = {"credentials", "enablePassword", "configurePassword", "netxmsProxyData"})
public final class PushData implements ModeSwitchData {

    private final Long pushPresetId;
    private final ConnectorType connectorType;
    private final String deviceUuid;
    private final String address;
    private final int port;
    private final DeviceType deviceType;
    private final Boolean requiresEnableMode;
    private final Boolean requiresConfigureMode;
    /**
     * The command text with its macros, parsed by the push service.
     */
    private final String commands;
    /**
     * Command timeout in ms, -1 = the expect timeout applies.
     */
    private final int timeout;
    private final PromptMatchingMode promptMatchingMode;
    private final NetxmsProxyData netxmsProxyData;
    private final Credential credentials;
    private final CliModeChangePassword enablePassword;
    private final CliModeChangePassword configurePassword;

    @Override
    public String getJobType() {
        return "Config push";
    }
}
