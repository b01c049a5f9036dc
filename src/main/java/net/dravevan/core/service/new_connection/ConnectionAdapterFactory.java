/*
 * Builds an SSH or Telnet connection adapter for a device, optionally tunnelled through a NetXMS
 * TCP proxy. Both public methods lead into one private builder. When a proxy configuration is
 * given, the builder acquires a NetXMS session, opens a proxy to the target address and port, and
 * installs a protocol-specific socket factory that wraps the proxy on the new adapter. If the
 * proxy cannot be set up, the proxied variant yields null, while the direct variant returns an
 * adapter or throws. The CLI, SSH and session-provider dependencies are fixed at construction and
 * shared by every adapter the class builds.
 */
package net.dravevan.core.service.new_connection;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.connection.ssh.NetxmsSshSocketFactory;
import net.dravevan.core.service.connection.telnet.NetxmsTelnetSocketFactory;

import org.netxms.client.NXCException;
import org.netxms.client.TcpProxy;

import software.pritanor.core_api.data.NetxmsProxyData;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;

@RequiredArgsConstructor
@Slf4j
public final class ConnectionAdapterFactory {
    /**
     * All three dependencies are required, and Lombok's generated constructor rejects null for
     * each of them.
     */
    @NonNull
    private final CliProperties cliProperties;
    @NonNull
    private final SshProperties sshProperties;
    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;

    /**
     * Create non-proxy {@link ConnectionAdapter}
     *
     * @param address        address to connect to
     * @param port           port to connect to
     * @param connectionType connection type
     * @return non-proxy {@link ConnectionAdapter}
     */
    @NonNull
    public ConnectionAdapter createConnectionAdapter(@NonNull String address, int port, @NonNull ConnectionType connectionType) {
        // With no proxy configuration the builder either returns the new adapter or throws, so
        // requireNonNull only makes the non-null contract explicit to callers.
        return Objects.requireNonNull(doCreateConnectionAdapter(address, port, connectionType, null));
    }

    /**
     * Create proxy {@link ConnectionAdapter}
     *
     * @param address           address to connect to
     * @param port              port to connect to
     * @param connectionType    connection type
     * @param netxmsProxyConfig NetXMS proxy configuration
     * @return proxy {@link ConnectionAdapter} in case of successful proxy setup, {@code null} otherwise
     */
    @Nullable
    public ConnectionAdapter createConnectionAdapter(@NonNull String address, int port, @NonNull ConnectionType connectionType, @NonNull NetxmsProxyConfig netxmsProxyConfig) {
        // A null result means the proxy step failed, and the cause was only logged; an unsupported
        // connection type still throws.
        return doCreateConnectionAdapter(address, port, connectionType, netxmsProxyConfig);
    }

    /**
     * Picks the adapter class by connection type, and any type other than SSH or TELNET throws
     * IllegalArgumentException. The adapter is created before the proxy lookup, so a failed proxy
     * setup discards it and returns null.
     */
    @Nullable
    private ConnectionAdapter doCreateConnectionAdapter(@NonNull final String address,
                                                        final int port,
                                                        @NonNull final ConnectionType connectionType,
                                                        @Nullable final NetxmsProxyConfig netxmsProxyConfig) {
        if (connectionType == ConnectionType.SSH) {
            final SshConnectionAdapter sshConnectionAdapter = new SshConnectionAdapter(address, port, cliProperties, sshProperties);

            if (netxmsProxyConfig == null) {
                return sshConnectionAdapter;
            } else {
                final TcpProxy netxmsProxy = getNetxmsProxy(address, port, netxmsProxyConfig);
                if (netxmsProxy == null) {
                    return null;
                } else {
                    // The SSH adapter's socket factory field is a JSch SocketFactory, so the proxy
                    // is wrapped in the SSH-specific factory.
                    sshConnectionAdapter.setSocketFactory(new NetxmsSshSocketFactory(netxmsProxy));
                    return sshConnectionAdapter;
                }
            }
        } else if (connectionType == ConnectionType.TELNET) {
            final TelnetConnectionAdapter telnetConnectionAdapter = new TelnetConnectionAdapter(address, port, cliProperties);

            if (netxmsProxyConfig == null) {
                return telnetConnectionAdapter;
            } else {
                final TcpProxy netxmsProxy = getNetxmsProxy(address, port, netxmsProxyConfig);
                if (netxmsProxy == null) {
                    return null;
                } else {
                    // The Telnet adapter receives its own protocol-specific factory around the
                    // same kind of proxy.
                    telnetConnectionAdapter.setSocketFactory(new NetxmsTelnetSocketFactory(netxmsProxy));
                    return telnetConnectionAdapter;
                }
            }
        } else {
            throw new IllegalArgumentException("Unknown connection type: " + connectionType);
        }
    }

    /**
     * Acquires a NetXMS session described by the converted proxy configuration, passing a
     * description string that names the target, then asks the session to open a TCP proxy to the
     * device. I/O and NetXMS client errors are logged at warn level and turned into null, which
     * the builder passes on as a failed proxied adapter.
     */
    @Nullable
    private TcpProxy getNetxmsProxy(@NonNull final String address, final int port, @NonNull final NetxmsProxyConfig netxmsProxyConfig) {
        final NetxmsSessionAdapter netxmsSessionAdapter = this.netxmsSessionProvider.acquire("open cli proxy for '" + address + "':'" + port + "'", NetxmsProxyDataConverter.convert(netxmsProxyConfig));
        try {
            return netxmsSessionAdapter.setupProxy(address, port);
        } catch (IOException | NXCException e) {
            log.warn("Could not setup proxy for proxy cli connection to device '{}':'{}'", address, port, e);
            return null;
        }
    }

    /**
     * Copies the proxy address, port, username, password and proxy node id, field by field, into
     * the data object that the session provider accepts.
     */
    private static class NetxmsProxyDataConverter {
        static NetxmsProxyData convert(@NonNull NetxmsProxyConfig config) {
            return new NetxmsProxyData(config.getAddress(), config.getPort(), config.getUsername(), config.getPassword(), config.getTcpProxyNodeId());
        }
    }
}
