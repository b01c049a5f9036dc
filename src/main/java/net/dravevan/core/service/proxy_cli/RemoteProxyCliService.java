package net.dravevan.core.service.proxy_cli;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.new_connection.ConnectionAdapterFactory;
import net.dravevan.core.standalone.ProxyClientFactory;
import net.dravevan.core.standalone.file.CoreConfigFile;
import net.dravevan.core.standalone.file.DravevanConfig;
import net.dravevan.core.standalone.file.DravevanConfigException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.tcp.security.AccessKeyException;
import software.pritanor.tcp.security.AccessKeyFactory;
import software.pritanor.tcp.security.AccessKeyHolder;
import software.pritanor.tcp_application.client.ProxyTcpClient;
import software.pritanor.tcp_application.client.listener.ProxyCliRequestListener;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;

/**
 * Handles proxy CLI requests pushed by a remote Dravevan. For each request it opens a new TCP
 * connection back to Dravevan, tagged with the request id. It connects to the device only once that
 * connection has negotiated.
 */
public final class RemoteProxyCliService extends AbstractProxyCliService implements ProxyCliRequestListener {

    private static final Logger log = LoggerFactory.getLogger(RemoteProxyCliService.class);
    @NonNull
    private final ProxyClientFactory proxyClientFactory;
    @NonNull
    private final CoreConfigFile coreConfigFile;
    @NonNull
    private final AccessKeyFactory accessKeyFactory;
    @NonNull
    private final CoreProperties coreProperties;

    /*
    =================================================================================================================
    CONSTRUCTOR
    =================================================================================================================
     */
    @SuppressWarnings("java:S107")
    public RemoteProxyCliService(@NonNull ProxyClientFactory proxyClientFactory,
                                 @NonNull ConnectionAdapterFactory connectionAdapterFactory,
                                 @NonNull CoreConfigFile coreConfigFile,
                                 @NonNull AccessKeyFactory accessKeyFactory,
                                 @NonNull CoreProperties coreProperties,
                                 @NonNull CliProperties cliProperties) {
        super(cliProperties, connectionAdapterFactory);
        this.proxyClientFactory = proxyClientFactory;
        this.coreConfigFile = coreConfigFile;
        this.coreProperties = coreProperties;
        this.accessKeyFactory = accessKeyFactory;
    }

    /*
    =================================================================================================================
    API
    =================================================================================================================
     */
    @Override
    public boolean onProxyCliRequest(@NonNull String address,
                                     int port,
                                     @NonNull String id,
                                     @NonNull ConnectionType connectionType,
                                     @NonNull Credential credential,
                                     @Nullable NetxmsProxyConfig netxmsProxyConfig) {

        log.debug("Received proxy cli request for device '{}':'{}' of type '{}' with request id '{}'", address,
                port, connectionType.name(), id);

        // Returning false denies the request, and no connection to Dravevan is made.
        if (coreProperties.isDeviceCliDisabled()) {
            log.debug("Device cli feature is disabled, denying request '{}' for device '{}':'{}'", connectionType, address,
                    port);
            return false;
        }

        DravevanConfig config;

        // If the Dravevan config cannot be read, the request is denied because there is no address
        // or key to connect with.
        try {
            config = coreConfigFile.getDravevanConfig();
        } catch (DravevanConfigException e) {
            log.error("Could not connect to Dravevan", e);
            return false;
        }

        AccessKeyHolder accessKeyHolder;

        try {
            // An unusable access key also denies the request rather than attempting an
            // unauthenticated connection.
            accessKeyHolder = accessKeyFactory.createFrom(config.getAccessKey());
        } catch (AccessKeyException e) {
            log.error("Could not get access key due to exception", e);
            return false;
        }

        log.debug("Creating new proxy cli connection to Dravevan");
        ProxyTcpClient proxyClient = proxyClientFactory.create();

        // Registered before connect, so the device connection is started only from the negotiation
        // callback, after Dravevan has accepted the proxy connection.
        proxyClient.setSuccessfulNegotiationListener(connection -> {
            log.debug("Proxy connection with Dravevan established, connecting to device '{}':'{}' of type '{}', request id '{}'",
                    address, port, connectionType.name(), id);
            connectToDeviceAndStartDataTransfer(connection, address, port, connectionType, credential, netxmsProxyConfig);
        });

        log.debug("Connecting to Dravevan '{}':'{}' with request id '{}'", config.getAddress(), config.getPort(), id);
        // The request id lets Dravevan match this incoming connection to the session it asked for.
        proxyClient.connect(id, config.getAddress(), config.getPort(), accessKeyHolder);

        // True means the connection attempt was started. Later failures to reach Dravevan or the
        // device are not reflected in this value.
        return true;
    }
}
