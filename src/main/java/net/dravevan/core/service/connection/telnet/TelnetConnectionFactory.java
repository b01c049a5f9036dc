/*
 * Builds Telnet CLI connections: getType reports TELNET, and get constructs a TelnetConnection
 * from the caller's address, port, manager, properties and caching policy, plus this factory's
 * executor and, when output collection is enabled, a device output collector.
 */
package net.dravevan.core.service.connection.telnet;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;

import software.pritanor.core_api.shared.ConnectorType;

@Slf4j
@RequiredArgsConstructor
public final class TelnetConnectionFactory implements CliConnectionFactory {

    /**
     * Passed to every connection this factory builds, so all of them run on the same executor.
     */
    @NonNull
    private final ExecutorService executorService;
    /**
     * May be null; then each connection that collects output gets its own new collector instead of
     * one shared across connections.
     */
    @Nullable
    private final DeviceOutputCollector sharedOutputCollector;

    @Override
    public ConnectorType getType() {
        return ConnectorType.TELNET;
    }

    @Override
    public AbstractCliConnection get(@NonNull String address,
                                     int port,
                                     @NonNull CliConnectionManager connectionManager,
                                     @NonNull CliProperties cliProperties,
                                     @NonNull CliCachingPolicy cachingPolicy) {

        // use the shared collector if one was supplied, otherwise a fresh one per connection
        DeviceOutputCollector doc = null;
        // When output collection is disabled, doc stays null and the connection gets no collector,
        // even if a shared one was supplied.
        if (cliProperties.isCollectDeviceOutput()) {
            if (sharedOutputCollector == null) {
                doc = DeviceOutputCollector.newInstance();
            } else {
                doc = sharedOutputCollector;
            }
        }

        return new TelnetConnection(
                address,
                port,
                connectionManager,
                cliProperties,
                cachingPolicy,
                executorService,
                doc);
    }

}
