/*
 * Builds one NetxmsTelnetConnection per call, passing each the factory's NetXMS session adapter
 * and executor so that every connection routes through the same proxy source. Each call also
 * decides the device output collector from the given CLI properties.
 */
package net.dravevan.core.service.connection.telnet;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;

import software.pritanor.core_api.shared.ConnectorType;

@RequiredArgsConstructor
public class NetxmsTelnetConnectionFactory implements CliConnectionFactory {

    @NonNull
    private final NetxmsSessionAdapter proxyConnection;
    @NonNull
    private final ExecutorService      executorService;
    /**
     * When set, this collector is given to every connection that collects output; when null, each
     * such connection gets its own collector.
     */
    @Nullable
    private final DeviceOutputCollector sharedOutputCollector;

    @Override
    public ConnectorType getType() {
        return ConnectorType.TELNET;
    }

    @Override
    public AbstractCliConnection get(
            @NonNull String address,
            int port,
            @NonNull CliConnectionManager connectionManager,
            @NonNull CliProperties cliProperties,
            @NonNull CliCachingPolicy cachingPolicy) {

        // Stays null when output collection is disabled, so the connection gets no collector at
        // all.
        DeviceOutputCollector outputCollector = null;

        // With collection on, the shared collector wins if present; otherwise
        // DeviceOutputCollector.newInstance() supplies a separate one for this connection.
        if (cliProperties.isCollectDeviceOutput()) {
            if (this.sharedOutputCollector == null) {
                outputCollector = DeviceOutputCollector.newInstance();

            } else {
                outputCollector = this.sharedOutputCollector;
            }
        }

        return new NetxmsTelnetConnection(
                address,
                port,
                connectionManager,
                cliProperties,
                cachingPolicy,
                this.proxyConnection,
                this.executorService,
                outputCollector
        );
    }

}
