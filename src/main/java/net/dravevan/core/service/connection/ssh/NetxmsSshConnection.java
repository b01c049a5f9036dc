/*
 * Reaches the device's SSH port through a NetXMS TCP proxy instead of a direct socket.
 * setupTcpProxy opens the proxy through netxmsSessionAdapter and keeps it in tcpProxy. connect
 * then creates a JSch session whose socket factory uses the proxy streams and hands over to
 * connectSsh. isServiceAvailable uses the same proxy without SSH: it wraps the raw streams in a
 * device CLI, waits for an SSH banner and always disconnects. disconnectProtocol closes the proxy
 * after the shell and session.
 */
package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.netxms.NetxmsExceptionTranslator;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import org.netxms.client.NXCException;
import org.netxms.client.TcpProxy;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

public class NetxmsSshConnection extends AbstractSshConnection {

    /**
     * Opens proxies and closes them again in disconnectProtocol, given the same address and port.
     */
    private final NetxmsSessionAdapter netxmsSessionAdapter;

    /**
     * Non-null from a successful setupTcpProxy until disconnectProtocol closes it.
     */
    private TcpProxy tcpProxy;

    public NetxmsSshConnection(
            @NonNull final String address,
            final int port,
            @NonNull final CliConnectionManager connectionManager,
            @NonNull final CliProperties cliProperties,
            @NonNull final SshProperties sshProperties,
            @NonNull final CliCachingPolicy cachingPolicy,
            @NonNull final NetxmsSessionAdapter netxmsSessionAdapter,
            @Nullable final ExecutorService executorService,
            @Nullable final DeviceOutputCollector deviceOutputCollector
    ) {
        super(address, port, connectionManager, cliProperties, sshProperties, cachingPolicy, executorService, deviceOutputCollector);

        this.netxmsSessionAdapter = netxmsSessionAdapter;
    }

    @Override
    public ServiceAvailabilityResult isServiceAvailable() throws InterruptedException {

        applyInterconnectionDelay();

        int timeout = cliProperties.getConnectTimeout();
        // The banner wait uses its own timeout, separate from connectTimeout.
        int sshVersionValidationTimeout = cliProperties.getSshVersionValidationTimeout();

        log.trace("Checking ssh availability on '{}':'{}' within timeout '{}'ms", address, port, timeout);

        // Setup the TCP connection to the target device
        ConnectionError connectionError = setupTcpProxy();

        // setupTcpProxy has already logged the failure, so the error is only passed on as not
        // available.
        if (connectionError != null) {
            return ServiceAvailabilityResult.notAvailable(connectionError);
        }

        try {
            // Build the Device CLI by wrapping around the IO streams
            buildDeviceCli(
                    sshVersionValidationTimeout,
                    tcpProxy.getOutputStream(),
                    tcpProxy.getInputStream());
        } catch (IOException e) {
            disconnect();

            log.trace("SSH connection IO error on '{}':'{}' within timeout '{}'ms:", address, port, timeout, e);

            // An NXCException cause means the NetXMS server reported the failure, so it is
            // translated to a ConnectionError; any other IO failure counts as
            // NX_SERVER_CONNECTION_ERROR.
            if (e.getCause() instanceof NXCException) {
                return ServiceAvailabilityResult.notAvailable(NetxmsExceptionTranslator.translate((NXCException) e.getCause()));
            } else {
                return ServiceAvailabilityResult.notAvailable(ConnectionError.NX_SERVER_CONNECTION_ERROR);
            }
        }

        try {
            // Single expect for SSH version
            deviceCli.expect(SSH_VERSION_MATCHER);
        } catch (IOException e) {
            log.trace("SSH presence check on '{}' failed within timeout '{}'ms:", address, sshVersionValidationTimeout, e);

            if (e.getCause() instanceof NXCException) {
                return ServiceAvailabilityResult.notAvailable(NetxmsExceptionTranslator.translate((NXCException) e.getCause()));
            } else {
                return ServiceAvailabilityResult.notAvailable(ConnectionError.NX_SERVER_CONNECTION_ERROR);
            }
        } finally {
            disconnect();
        }

        log.trace("Ssh available on '{}':'{}'", address, port);

        return ServiceAvailabilityResult.available();
    }

    @Override
    public ProxyType getProxyType() {
        return ProxyType.NETXMS;
    }

    /**
     * Disconnect the Protocol layer of the connection.
     *
     * <p>This closes the shell channel, the session and the NetXMS TCP proxy, not running executor service and not
     * disconnects the Device CLI entity.
     */
    @Override
    protected void disconnectProtocol() {
        super.disconnectProtocol();

        if (tcpProxy != null) {
            decorateSessionDataOutput("disconnect - netxms proxy");
            netxmsSessionAdapter.closeTcpProxy(
                    tcpProxy,
                    address,
                    port);
            this.tcpProxy = null;
        }
    }

    @Override
    protected ConnectAndAuthenticateResult connect(Credential dc) throws InterruptedException {

        applyInterconnectionDelay();

        // Setup the TCP connection to the target device
        ConnectionError connectionError = setupTcpProxy();

        if (connectionError != null) {
            return ConnectAndAuthenticateResult.builder()
                    .connectionError(connectionError)
                    .build();
        }

        int connectTimeout = cliProperties.getConnectTimeout();

        // A fresh JSch per connect, so a key identity added in connectSsh belongs only to this
        // session.
        JSch jSch = new JSch();

        log.trace("Creating SSH session to {}:{} with '{}', connectTimeout '{}'ms", address, port, dc, connectTimeout);

        try {
            // getSession rejects malformed usernames or hosts here; that is reported as a
            // credential format error and connectSsh is not reached.
            sshSession = jSch.getSession(dc.getUsername(), address, port);
        } catch (JSchException e) {
            log.warn("Username or hostname invalid for '{}:{}'", address, port);

            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.CREDENTIAL_FORMAT_INVALID_ERROR)
                    .build();
        }

        // Setup the JSch library to use the new NXC offered socket
        sshSession.setSocketFactory(new NetxmsSshSocketFactory(tcpProxy));

        return connectSsh(jSch, dc);
    }

    /**
     * Returns null when the proxy is open and tcpProxy is set; otherwise it returns the mapped
     * error. NXCException goes through NetxmsExceptionTranslator, and an IllegalStateException
     * from the adapter is read as a broken server connection.
     */
    private ConnectionError setupTcpProxy() {
        log.trace("Connecting TCP proxy");

        // Setup the TCP connection to the target device
        try {
            tcpProxy = netxmsSessionAdapter.setupProxy(address, port);
            return null;
        } catch (UnknownHostException e) {
            disconnect();
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, e.getMessage());
            return ConnectionError.UNKNOWN_HOSTNAME;
        } catch (IOException e) {
            disconnect();
            log.debug("Failed to setup TCP proxy to '{}':'{}' reason IOException '{}'.", address, port, e.getMessage());
            return ConnectionError.NX_SERVER_CONNECTION_ERROR;
        } catch (NXCException e) {
            disconnect();
            log.debug(
                    "Failed to setup TCP proxy to '{}':'{}' reason NXCException, RCC: '{}' : '{}'.",
                    address,
                    port,
                    e.getErrorCode(),
                    e.getMessage());
            return NetxmsExceptionTranslator.translate(e);
        } catch (IllegalStateException e) {
            log.debug("Failed to setup TCP proxy to '{}':'{}' NX server connection is broken", address, port);
            return ConnectionError.NX_SERVER_CONNECTION_ERROR;
        }
    }
}
