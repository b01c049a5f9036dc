/*
 * Telnet connection that opens a direct socket from TelnetClient to address:port, with no proxy.
 * isServiceAvailable probes with a plain connect and a login prompt check and then disconnects.
 * connect() opens the lasting session with terminal negotiation for connectAndAuthenticate.
 * Failures map to UNKNOWN_HOSTNAME when the host does not resolve, UNAVAILABLE when the probe
 * cannot connect, CONNECTION_ERROR for prompt or session failures, and INTERNAL_ERROR when option
 * setup fails.
 */
package net.dravevan.core.service.connection.telnet;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import org.apache.commons.net.telnet.TelnetClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Implementation of {@link CliConnection} to establish a connection via Telnet protocol without additional utilization of dedicated proxy service.
 *
 */
final class TelnetConnection extends AbstractTelnetConnection {

    private static final Logger log = LoggerFactory.getLogger(TelnetConnection.class);

    public TelnetConnection(
            @NonNull String address,
            int port,
            @NonNull CliConnectionManager connectionManager,
            @NonNull CliProperties cliProperties,
            @NonNull CliCachingPolicy cachingPolicy,
            @Nullable ExecutorService executorService,
            @Nullable DeviceOutputCollector deviceOutputCollector) {
        super(address, port, connectionManager, cliProperties, cachingPolicy, executorService, deviceOutputCollector);
    }

    @Override
    public ServiceAvailabilityResult isServiceAvailable() throws InterruptedException {
        this.applyInterconnectionDelay();

        // A new client is built for each probe because disconnectProtocol sets the field back to
        // null after every session.
        this.telnetClient = new TelnetClient();
        int timeout = cliProperties.getConnectTimeout();
        log.trace("Checking telnet availability on '{}':'{}' within timeout '{}'ms", address, port, timeout);
        try {
            this.connectTelnet(false);
        } catch (UnknownHostException uhep) {
            this.disconnect();
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, uhep.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNKNOWN_HOSTNAME);

        } catch (IOException e) {
            this.disconnect();
            log.debug("Failed to connect Telnet to '{}':'{}' reason '{}'", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        } catch (TelnetConfigurationException e) {
            log.trace("Failed to configure terminal", e);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.INTERNAL_ERROR);
        }

        try {
            buildDeviceCli(timeout, telnetClient.getOutputStream(), telnetClient.getInputStream());
        } catch (IOException ex) {
            this.disconnect();
            log.trace("Telnet connection IO error on '{}' within timeout '{}'ms:", address, timeout, ex);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        }

        try {
            try {
                checkLoginPrompt(deviceCli);
            } catch (ExpectIOException e) {
                // More than five unrecognised characters leads to one ENTER and a second prompt
                // check. A second failure is reported as CONNECTION_ERROR below.
                if (e.getInputBuffer().length() > 5) {
                    log.debug("No recognized data received from '{}', trying to give it ENTER", address);
                    this.deviceCli.sendLine();
                    checkLoginPrompt(deviceCli);
                }
            }
        } catch (IOException ex) {
            log.trace("Telnet presence check on '{}' failed within timeout '{}'ms:", address, timeout, ex);
            // A reachable port without a recognised login prompt is reported as CONNECTION_ERROR,
            // which keeps it apart from UNAVAILABLE, used when the socket itself fails.
            return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
        } finally {
            // The probe always closes its session here, even on success, so isServiceAvailable
            // leaves nothing open.
            this.disconnect();
        }

        log.trace("Telnet available on '{}'", this.address);
        return ServiceAvailabilityResult.available();
    }

    @Override
    public ProxyType getProxyType() {
        return ProxyType.DIRECT;
    }

    @Override
    protected ConnectionError connect() throws InterruptedException {
        this.applyInterconnectionDelay();

        // Commands on the lasting session wait up to the expect timeout, not the connect timeout
        // used by the probe.
        final int expectTimeout = cliProperties.getExpectTimeout();
        telnetClient = new TelnetClient();

        try {
            this.connectTelnet(true);

            buildDeviceCli(expectTimeout, telnetClient.getOutputStream(), telnetClient.getInputStream());
        } catch (TelnetConfigurationException e) {
            log.trace("Failed to configure terminal", e);
            return ConnectionError.INTERNAL_ERROR;
        } catch (UnknownHostException uhep) {
            this.disconnect();
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, uhep.getMessage());
            return ConnectionError.UNKNOWN_HOSTNAME;

        } catch (IOException e) {
            log.info("Failed to connect Telnet to '{}':'{}' reason '{}' - '{}'", this.address, this.port, e.getClass().getSimpleName(), e.getMessage());
            this.disconnect();
            return ConnectionError.CONNECTION_ERROR;
        }
        // null signals success, and connectAndAuthenticate then proceeds to the credential check
        // and authenticate.
        return null;
    }
}
