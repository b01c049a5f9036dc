/*
 * Probes the connector's ports in their configured order, with a fresh connection for each, and
 * returns the first port whose service answers. The connector type's ServiceConnectResult is found
 * or created first. It then gets either the winning port with a cleared error or, when no port
 * answers, the error of the last failed probe. The CliConnectionManager passed in is handed to
 * every probe connection.
 */
package net.dravevan.core.service.discovery.processor;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;
import software.pritanor.core_api.operation.discovery.data.ServiceConnectResult;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Finds the first port of a connector on which the device's service answers, and records the
 * outcome as the connector type's ServiceConnectResult.
 */
@Slf4j
public final class PortDiscoveryProcessor {

    /**
     * @return the first available port in the connector's order, null when none answers
     */
    public Port discoverServicePort(DiscoveryData discoveryData,
                                    ConnectorConfig connectorConfig,
                                    CliConnectionFactory connectionFactory,
                                    CliConnectionManager connectionManager,
                                    CliProperties cliProperties,
                                    DiscoveryJobResult discoveryJobResult) throws InterruptedException {
        final String address = discoveryData.getAddress();
        final ConnectorType type = connectionFactory.getType();
        // Fetched before probing, so the entry exists even when the port list is empty.
        final ServiceConnectResult connectResult = getOrCreateConnectResult(discoveryJobResult, type);

        // Stays UNAVAILABLE only when there are no ports. Otherwise each failed probe overwrites
        // it, so if ports 22 then 2222 both fail, the error from 2222 is recorded.
        ConnectionError error = ConnectionError.UNAVAILABLE;
        for (Port port : connectorConfig.getPorts()) {
            // The probe is closed by the connection itself, whatever its outcome.
            final AbstractCliConnection probe = connectionFactory.get(address, port.getPortNumber(), connectionManager,
                    cliProperties, CliCachingPolicy.FORBIDDEN);
            // The probe is created with caching forbidden, since it serves only this availability
            // check.
            final ServiceAvailabilityResult availability = probe.isServiceAvailable();

            if (availability.isAvailable()) {
                log.debug("'{}' available on '{}':'{}'", type, address, port.getPortNumber());
                connectResult.setPort(port.getPortNumber());
                // Clears any error a previous call left on this connector type's entry.
                connectResult.setError(null);
                return port;
            }

            log.debug("'{}' not available on '{}':'{}' - '{}'", type, address, port.getPortNumber(), availability.getError());
            error = availability.getError();
        }

        connectResult.setError(error);
        return null;
    }

    private static ServiceConnectResult getOrCreateConnectResult(DiscoveryJobResult discoveryJobResult, ConnectorType type) {
        // Reuses an entry of this connector type if one exists, otherwise adds a new one to the
        // job's list, so repeated calls for one type share an entry.
        return discoveryJobResult.getServiceConnectResults().stream()
                .filter(r -> r.getType() == type)
                .findAny()
                .orElseGet(() -> {
                    final ServiceConnectResult created = new ServiceConnectResult();
                    created.setType(type);
                    discoveryJobResult.getServiceConnectResults().add(created);
                    return created;
                });
    }
}
