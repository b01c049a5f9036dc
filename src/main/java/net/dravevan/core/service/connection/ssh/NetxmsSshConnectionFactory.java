/*
 * Builds NetxmsSshConnection instances for the SSH connector type, passing in the NetXMS adapter,
 * SSH properties and executor it was created with. When the CLI properties ask for device output
 * collection, a connection gets the shared collector if one was given, or otherwise a new one;
 * otherwise it gets none.
 */
package net.dravevan.core.service.connection.ssh;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;

import software.pritanor.core_api.shared.ConnectorType;

public class NetxmsSshConnectionFactory implements CliConnectionFactory {

    @NonNull
    private final NetxmsSessionAdapter proxyConnection;

    @NonNull
    private final SshProperties sshProperties;

    @NonNull
    private final ExecutorService executorService;

    /**
     * Optional; when set, every connection that collects output writes into this same collector.
     */
    @Nullable
    private final DeviceOutputCollector sharedOutputCollector;

    @Override
    public ConnectorType getType() {
        return ConnectorType.SSH;
    }

    @Override
    public AbstractCliConnection get(
            @NonNull final String address,
            final int port,
            @NonNull final CliConnectionManager connectionManager,
            @NonNull final CliProperties cliProperties,
            @NonNull final CliCachingPolicy cachingPolicy
    ) {
        DeviceOutputCollector outputCollector = null;

        // Example: collection on and no shared collector gives each connection its own new
        // collector; collection off gives null even when a shared collector exists.
        if (cliProperties.isCollectDeviceOutput()) {
            if (sharedOutputCollector == null) {
                outputCollector = DeviceOutputCollector.newInstance();
            } else {
                outputCollector = sharedOutputCollector;
            }
        }

        return new NetxmsSshConnection(address, port, connectionManager, cliProperties, sshProperties, cachingPolicy, proxyConnection, executorService, outputCollector);
    }

    public NetxmsSshConnectionFactory(
            @NonNull final NetxmsSessionAdapter proxyConnection,
            @NonNull final SshProperties sshProperties,
            @NonNull final ExecutorService executorService,
            @Nullable final DeviceOutputCollector sharedOutputCollector
    ) {
        this.proxyConnection = proxyConnection;
        this.sshProperties = sshProperties;
        this.executorService = executorService;
        this.sharedOutputCollector = sharedOutputCollector;
    }
}
