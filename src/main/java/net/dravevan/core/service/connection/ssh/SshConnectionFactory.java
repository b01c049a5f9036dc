/*
 * Creates direct SSH connections for the SSH connector type, giving each one the factory's SSH
 * properties and executor along with the per-call address, port, manager, CLI properties and
 * caching policy. The only choice it makes is which device output collector each connection
 * receives.
 */
package net.dravevan.core.service.connection.ssh;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;

import software.pritanor.core_api.shared.ConnectorType;

/**
 * Connection factory for direct SSH connections to a remote entity.
 * <br>
 * <p>
 * Created SSH connection will use the defined {@link SshProperties}
 */
@RequiredArgsConstructor
public final class SshConnectionFactory implements CliConnectionFactory {

    @NonNull
    private final SshProperties sshProperties;
    @NonNull
    private final ExecutorService executorService;
    @Nullable
    private final DeviceOutputCollector sharedOutputCollector;

    @Override
    public ConnectorType getType() {
        return ConnectorType.SSH;
    }

    @Override
    public AbstractCliConnection get(@NonNull String address, int port, @NonNull CliConnectionManager connectionManager, @NonNull CliProperties cliProperties, @NonNull CliCachingPolicy cachingPolicy) {
        // When collectDeviceOutput is false the connection gets null. When it is true and no
        // shared collector was supplied, each connection gets its own new collector. When it is
        // true and one was supplied, every connection from this factory writes to that same
        // instance.
        DeviceOutputCollector outputCollector = null;
        if (cliProperties.isCollectDeviceOutput()) {
            if (sharedOutputCollector == null) {
                outputCollector = DeviceOutputCollector.newInstance();
            } else {
                outputCollector = this.sharedOutputCollector;
            }
        }
        return new SshConnection(address, port, connectionManager, cliProperties, this.sshProperties, cachingPolicy, executorService, outputCollector);
    }
}
