package net.dravevan.core.service.discovery;

import net.dravevan.core.service.connection.CliProperties;

import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;

/**
 * Discovers one device (ports, credentials, device info and CLI modes) into the job result.
 */
public interface DiscoveryService {

    void discover(DiscoveryData discoveryData, CliProperties cliProperties, DiscoveryJobResult discoveryJobResult) throws InterruptedException;
}
