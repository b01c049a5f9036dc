/*
 * Provides a direct SSH connection that can either probe a host for an SSH service over a plain
 * socket or open an authenticated JSch session. isServiceAvailable connects a socket within the
 * configured connect timeout, wires the device CLI to the socket's streams, waits for the SSH
 * version identification and then disconnects whatever the outcome. connect builds a JSch session
 * for the credential's username, gives it a timed socket factory and a keyboard-interactive
 * response handler, and hands it to connectSsh. disconnectProtocol closes the probe socket after
 * the inherited teardown.
 */
package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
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
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Implementation of {@link AbstractSshConnection} for direct SSH connections over a raw socket
 */
class SshConnection extends AbstractSshConnection {

    /**
     * Socket used only by the availability probe; isServiceAvailable sets it, disconnectProtocol
     * closes it and resets it to null, and connect never touches it.
     */
    private Socket socket;

    public SshConnection(@NonNull String address, int port, @NonNull CliConnectionManager connectionManager, @NonNull CliProperties cliProperties, @NonNull SshProperties sshProperties, @NonNull CliCachingPolicy cachingPolicy, @Nullable ExecutorService executorService, @Nullable DeviceOutputCollector deviceOutputCollector) {
        super(address, port, connectionManager, cliProperties, sshProperties, cachingPolicy, executorService, deviceOutputCollector);
    }

    @Override
    public ServiceAvailabilityResult isServiceAvailable() throws InterruptedException {
        // Both this probe and connect start with the inherited inter-connection delay.
        applyInterconnectionDelay();
        // Two separate limits: timeout bounds the TCP connect, while sshVersionValidationTimeout
        // is passed to buildDeviceCli to bound the wait for the SSH identification.
        int timeout = cliProperties.getConnectTimeout();
        int sshVersionValidationTimeout = cliProperties.getSshVersionValidationTimeout();
        // A new socket on each probe replaces whatever the field held before.
        socket = new Socket();
        log.trace("Checking ssh availability on '{}':'{}' with connect timeout '{}'ms, presence check timeout '{}'ms", address, port, timeout, sshVersionValidationTimeout);

        // attempt connect
        try {
            decorateSessionDataOutput("connect - socket");
            socket.connect(new InetSocketAddress(address, port), timeout);
        } catch (UnknownHostException e) {
            disconnect();
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNKNOWN_HOSTNAME);
        } catch (IOException e) {
            disconnect();
            log.debug("Failed to connect SSH to '{}':'{}' reason '{}'.", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        }

        // init and initialize the device CLI with streams from the socket
        try {
            this.buildDeviceCli(sshVersionValidationTimeout, socket.getOutputStream(), socket.getInputStream());
        } catch (IOException e) {
            // failed to init our CLI or request the device CLI
            disconnect();
            log.trace("SSH connection IO error on '{}':'{}' within timeout '{}'ms:", address, port, timeout, e);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        }

        // A port that accepts the TCP connect but sends no SSH identification within the
        // validation timeout yields CONNECTION_ERROR rather than UNAVAILABLE. The finally block
        // disconnects on both outcomes, so a successful probe is torn down as well.
        try {
            // wait for the SSH version identification string to be sent by the remote entity
            deviceCli.expect(SSH_VERSION_MATCHER);
        } catch (IOException e) {
            log.trace("SSH presence check on '{}' failed within timeout '{}'ms:", address, sshVersionValidationTimeout, e);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
        } finally {
            disconnect();
        }

        log.trace("Ssh available on '{}':'{}'", address, port);
        return ServiceAvailabilityResult.available();
    }

    @Override
    public ProxyType getProxyType() {
        return ProxyType.DIRECT;
    }

    @Override
    protected void disconnectProtocol() {
        // The inherited teardown runs first, before the socket that the device CLI reads from is
        // closed.
        super.disconnectProtocol();

        if (this.socket != null) {
            decorateSessionDataOutput("disconnect - socket");
            log.trace("Closing SSH raw socket");
            try {
                this.socket.close();
            } catch (IOException e) {
                log.warn("Unable to disconnect socket from '{}:{}'", address, port, e);
            } finally {
                // Nulling the field in finally stops a second disconnect from closing the same
                // socket again, even when close threw.
                this.socket = null;
            }
        }
    }

    @Override
    protected ConnectAndAuthenticateResult connect(Credential credential) throws InterruptedException {
        applyInterconnectionDelay();
        // Each call creates its own JSch instance and session.
        JSch jSch = new JSch();
        log.trace("Creating SSH session to '{}':'{}' with '{}', connectTimeout '{}'ms", address, port, credential, cliProperties.getConnectTimeout());
        try {
            sshSession = jSch.getSession(credential.getUsername(), address, port);
        } catch (JSchException e) {
            log.warn("Username or hostname invalid for '{}':'{}'", address, port);
            return ConnectAndAuthenticateResult
                    .builder()
                    .authenticationError(AuthenticationError.CREDENTIAL_FORMAT_INVALID_ERROR)
                    .build();
        }

        // The session opens its socket through a factory bounded by the same connect timeout the
        // probe uses, and the handler answers authentication prompts on behalf of this credential.
        sshSession.setSocketFactory(DefaultSocketFactory.newInstance(cliProperties.getConnectTimeout()));
        sshSession.setUserInfo(new SshUserAuthInfoResponseHandler(credential));

        return connectSsh(jSch, credential);
    }
}
