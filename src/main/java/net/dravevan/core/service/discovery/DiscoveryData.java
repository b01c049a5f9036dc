package net.dravevan.core.service.discovery;

import java.util.Set;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * The discovery request of one device: the candidate credentials, mode passwords and connectors.
 * Secrets are left out of {@code toString()}.
 */
@Getter
@Builder
@EqualsAndHashCode
@ToString(exclude = {"credentials", "enablePasswords", "configurePasswords", "netxmsProxyData"})
public final class DiscoveryData {

    private final String deviceUuid;
    private final String address;
    private final Set<Credential> credentials;
    private final Set<CliModeChangePassword> enablePasswords;
    private final Set<CliModeChangePassword> configurePasswords;
    private final Set<ConnectorConfig> connectorConfigs;
    private final NetxmsProxyData netxmsProxyData;
}
