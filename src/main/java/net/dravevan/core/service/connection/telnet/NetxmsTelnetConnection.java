/*
 * Telnet connection that goes through a TCP proxy obtained from a NetXMS session adapter. Each
 * attempt first opens a TcpProxy to address:port and then builds a TelnetClient whose socket
 * factory uses that proxy, so all Telnet traffic travels through it. isServiceAvailable runs a
 * throwaway probe: proxy, plain connect without terminal options, then a login prompt check,
 * disconnecting once it has an answer. connect() opens the lasting session with terminal
 * negotiation that authentication later uses. I/O failures caused by NXCException are translated
 * into specific ConnectionErrors, and all other I/O failures become NX_SERVER_CONNECTION_ERROR.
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
import net.dravevan.core.service.connection.netxms.NetxmsExceptionTranslator;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import org.apache.commons.net.telnet.TelnetClient;
import org.netxms.client.NXCException;
import org.netxms.client.TcpProxy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Implementation of {@link AbstractTelnetConnection} for NetXMS setup with dedicated proxy service available via {@link NetxmsSessionAdapter}
 *
 */
public class NetxmsTelnetConnection extends AbstractTelnetConnection {

    private final static Logger log = LoggerFactory.getLogger(NetxmsTelnetConnection.class);

    /**
     * Adapter shared with the factory that creates a proxy for each connection attempt.
     */
    private final NetxmsSessionAdapter  proxyConnection;
    /**
     * The proxy of the current attempt. It is non-null only between setupTcpProxy and
     * disconnectProtocol.
     */
    private       TcpProxy              tcpProxy;

    public NetxmsTelnetConnection(
            @NonNull String address,
            int port,
            @NonNull CliConnectionManager connectionManager,
            @NonNull CliProperties cliProperties,
            @NonNull CliCachingPolicy cachingPolicy,
            @NonNull NetxmsSessionAdapter proxyConnection,
            @Nullable ExecutorService executorService,
            @Nullable DeviceOutputCollector deviceOutputCollector) {
        super(address, port, connectionManager, cliProperties, cachingPolicy, executorService, deviceOutputCollector);
        this.proxyConnection = proxyConnection;
    }

    @Override
    public ServiceAvailabilityResult isServiceAvailable() throws InterruptedException {
        this.applyInterconnectionDelay();

        // A null return means the proxy is open and stored in tcpProxy, ready for the socket
        // factory below.
        ConnectionError connectError = setupTcpProxy();
        if (connectError != null) {
            return ServiceAvailabilityResult.notAvailable(connectError);
        }

        this.telnetClient = new TelnetClient();
        // The factory makes connectTelnet open its socket through the proxy instead of a direct
        // socket to the device.
        telnetClient.setSocketFactory(new NetxmsTelnetSocketFactory(this.tcpProxy));
        // The probe uses the connect timeout both for the socket and as the CLI expect timeout,
        // while connect() uses the expect timeout.
        int timeout = cliProperties.getConnectTimeout();
        log.trace("Checking telnet availability on '{}':'{}' within timeout '{}'ms", address, port, timeout);

        try {
            this.connectTelnet(false);
        } catch (IOException e) {
            this.disconnect();
            log.debug("Failed to connect Telnet to '{}':'{}' reason '{}'", address, port, e.getMessage());

            // The proxy reports NetXMS-side failures as IOExceptions with an NXCException cause,
            // and these are translated into more precise errors.
            if (e.getCause() instanceof NXCException) {
                return ServiceAvailabilityResult.notAvailable(NetxmsExceptionTranslator.translate((NXCException) e.getCause()));

            } else {
                return ServiceAvailabilityResult.notAvailable(ConnectionError.NX_SERVER_CONNECTION_ERROR);
            }
        } catch (TelnetConfigurationException e) {
            this.disconnect();
            log.trace("Failed to configure terminal", e);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.INTERNAL_ERROR);
        }

        try {
            buildDeviceCli(timeout, telnetClient.getOutputStream(), telnetClient.getInputStream());
        } catch (IOException ex) {
            this.disconnect();
            log.trace("Telnet connection IO error on '{}' within timeout '{}'ms:", address, timeout, ex);

            if (ex.getCause() instanceof NXCException) {
                return ServiceAvailabilityResult.notAvailable(NetxmsExceptionTranslator.translate((NXCException) ex.getCause()));

            } else {
                return ServiceAvailabilityResult.notAvailable(ConnectionError.NX_SERVER_CONNECTION_ERROR);
            }
        }

        try {
            try {
                checkLoginPrompt(deviceCli);
            } catch (ExpectIOException e) {
                // When the prompt wait times out but more than five characters arrived, the device
                // sent something unrecognised, such as a banner. One ENTER is sent and the check
                // is repeated once, and a second timeout reaches the outer catch.
                if (e.getInputBuffer().length() > 5) {
                    log.debug("No recognized data received from '{}', trying to give it ENTER", address);
                    this.deviceCli.sendLine();
                    checkLoginPrompt(deviceCli);
                }
            }
        } catch (IOException ex) {
            log.trace("Telnet presence check on '{}' failed within timeout '{}'ms:", address, timeout, ex);

            if (ex.getCause() instanceof NXCException) {
                return ServiceAvailabilityResult.notAvailable(NetxmsExceptionTranslator.translate((NXCException) ex.getCause()));

            } else {
                return ServiceAvailabilityResult.notAvailable(ConnectionError.NX_SERVER_CONNECTION_ERROR);
            }
        } finally {
            // The probe session is closed whether or not a prompt was found, so availability
            // checks never leave a connection open.
            this.disconnect();
        }

        log.trace("Telnet available on '{}'", this.address);
        return ServiceAvailabilityResult.available();
    }

    @Override
    public ProxyType getProxyType() {
        return ProxyType.NETXMS;
    }

    @Override
    protected void disconnectProtocol() {
        // The Telnet client is closed first and then the proxy it runs on; the tcpProxy null check
        // makes a repeat call a no-op.
        super.disconnectProtocol();

        if (this.tcpProxy != null) {
            decorateSessionDataOutput("disconnect - netxms proxy");
            log.trace("Closing TCP proxy");
            this.tcpProxy.close();

            this.tcpProxy = null;
        }
    }

    @Override
    protected ConnectionError connect() throws InterruptedException {
        this.applyInterconnectionDelay();

        ConnectionError connectError = setupTcpProxy();
        if (connectError != null) {
            return connectError;
        }

        // The lasting session uses the expect timeout for command interaction, unlike the probe.
        int timeout = cliProperties.getExpectTimeout();
        this.telnetClient = new TelnetClient();
        telnetClient.setSocketFactory(new NetxmsTelnetSocketFactory(this.tcpProxy));

        try {
            // Passing true makes the terminal type, window size and echo options take part in
            // negotiation.
            this.connectTelnet(true);

            buildDeviceCli(timeout, telnetClient.getOutputStream(), telnetClient.getInputStream());
        } catch (TelnetConfigurationException e) {
            this.disconnect();
            log.trace("Failed to configure terminal", e);
            return ConnectionError.INTERNAL_ERROR;
        } catch (IOException e) {
            log.info("Failed to connect Telnet to '{}':'{}' reason '{}' - '{}'", address, port, e.getClass().getSimpleName(), e.getMessage());
            this.disconnect();

            if (e.getCause() instanceof NXCException) {
                return NetxmsExceptionTranslator.translate((NXCException) e.getCause());

            } else {
                return ConnectionError.NX_SERVER_CONNECTION_ERROR;
            }
        }

        // null tells connectAndAuthenticate that the connection is open and deviceCli is ready.
        return null;
    }

    /**
     * Stores the proxy and returns null on success. Failures map as follows: unknown host to
     * UNKNOWN_HOSTNAME, IOException to NX_SERVER_CONNECTION_ERROR, NXCException to its translated
     * error, and IllegalStateException to NX_SERVER_CONNECTION_ERROR.
     */
    private ConnectionError setupTcpProxy() {
        log.trace("Connecting TCP proxy");
        try {
            this.tcpProxy = proxyConnection.setupProxy(address, port);

        } catch (UnknownHostException uhex) {
            this.disconnect();
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, uhex.getMessage());
            return ConnectionError.UNKNOWN_HOSTNAME;

        } catch (IOException e) {
            this.disconnect();
            log.debug("Failed to setup TCP proxy to '{}':'{}' reason IOException '{}'.", address, port, e.getMessage());
            return ConnectionError.NX_SERVER_CONNECTION_ERROR;

        } catch (NXCException e) {
            this.disconnect();
            log.debug("Failed to setup TCP proxy to '{}':'{}' reason NXCException, RCC: '{}' : '{}'.", address, port, e.getErrorCode(), e.getMessage());
            return NetxmsExceptionTranslator.translate(e);

        } catch (IllegalStateException ex) {
            log.debug("Failed to setup TCP proxy to '{}':'{}' NX server connection is broken", address, port);
            return ConnectionError.NX_SERVER_CONNECTION_ERROR;
        }
        return null;
    }
}
