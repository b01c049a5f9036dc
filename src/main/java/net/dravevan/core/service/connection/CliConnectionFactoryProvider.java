/*
 * Selects a CLI connection factory for a connector type, and chooses between direct factories and
 * NetXMS-proxied ones. The public get methods route to one of two private switch methods, based on
 * whether a proxy session is present. Every factory created gets the shared executor and the
 * optional output collector, and the SSH factories also get the SSH properties. Only SSH and
 * TELNET are handled; any other type is logged and rejected with IllegalArgumentException.
 */
package net.dravevan.core.service.connection;

import java.util.concurrent.ExecutorService;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.ssh.NetxmsSshConnectionFactory;
import net.dravevan.core.service.connection.ssh.SshConnectionFactory;
import net.dravevan.core.service.connection.telnet.NetxmsTelnetConnectionFactory;
import net.dravevan.core.service.connection.telnet.TelnetConnectionFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.ConnectorType;

@RequiredArgsConstructor
public final class CliConnectionFactoryProvider {

    private static final Logger log = LoggerFactory.getLogger(CliConnectionFactoryProvider.class);

    @NonNull
    private final SshProperties sshProperties;
    @NonNull
    private final ExecutorService executorService;

    public CliConnectionFactory get(@NonNull ConnectorType type, NetxmsSessionAdapter nxProxy) {
        // Passes a null output collector, so factories created through this overload receive no
        // shared collector.
        return this.get(type, null, nxProxy);
    }

    // a NetXMS proxied factory is used when a proxy session is given
    public CliConnectionFactory get(@NonNull ConnectorType type,
                                    DeviceOutputCollector sharedOutputCollector,
                                    NetxmsSessionAdapter nxProxy) {
        // A non-null proxy session selects the proxied path. For example, SSH with a proxy yields
        // NetxmsSshConnectionFactory, while SSH without one yields SshConnectionFactory.
        if (nxProxy != null) {
            return netxmsCliConnectionFactory(type, sharedOutputCollector, nxProxy);
        }

        return cliConnectionFactory(type, sharedOutputCollector);
    }

    private CliConnectionFactory cliConnectionFactory(ConnectorType type, DeviceOutputCollector sharedOutputCollector) {
        switch (type) {
            case SSH:
                return new SshConnectionFactory(this.sshProperties, this.executorService, sharedOutputCollector);
            case TELNET:
                // Telnet factories are built without the SSH properties, which only the SSH
                // factories take.
                return new TelnetConnectionFactory(this.executorService, sharedOutputCollector);
            default:
                log.error("Unsupported connector type for a CLI connection");
                throw new IllegalArgumentException("Unacceptable connector type for a CLI connection");
        }
    }

    private CliConnectionFactory netxmsCliConnectionFactory(ConnectorType type,
                                                            DeviceOutputCollector sharedOutputCollector,
                                                            NetxmsSessionAdapter nxProxy) {
        switch (type) {
            case SSH:
                return new NetxmsSshConnectionFactory(nxProxy, this.sshProperties, this.executorService, sharedOutputCollector);
            case TELNET:
                return new NetxmsTelnetConnectionFactory(nxProxy, this.executorService, sharedOutputCollector);
            // Rejects the same types as the direct path, so a proxy session does not widen the set
            // of supported connector types.
            default:
                log.error("Unsupported connector type for a CLI connection");
                throw new IllegalArgumentException("Unacceptable connector type for a CLI connection");
        }
    }
}
