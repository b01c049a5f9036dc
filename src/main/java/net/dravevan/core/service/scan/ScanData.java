package net.dravevan.core.service.scan;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import software.pritanor.core_api.data.ConnectorConfig;

/**
 * One scan target with the SSH and telnet connector configs to probe (each may be null).
 */
@Getter
@Builder
@EqualsAndHashCode
@ToString
public final class ScanData {

    private final Long networkScanPresetId;
    private final String scanTarget;
    private final ConnectorConfig sshConnectorConfig;
    private final ConnectorConfig telnetConnectorConfig;
}
