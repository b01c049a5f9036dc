/*
 * Creates an in-memory client/server proxy pair for each CLI request, gives the server half to the
 * caller and connects to the device in the background. A request is first checked against the
 * device-cli-disabled flag; a denial reports failure through onError and creates no connection
 * objects. When the request is accepted, the two halves are linked to each other, onSuccess
 * receives the server half at once, and the inherited connectToDeviceAndStartDataTransfer runs on
 * the executor with the client half.
 */
package net.dravevan.core.service.proxy_cli;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.new_connection.ConnectionAdapterFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.tcp_application.ProxyCliService;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;
import software.pritanor.tcp_application.server.CancellableProxyCliRequest;
import software.pritanor.tcp_application.server.listener.ProxyCliConnectionFailureListener;
import software.pritanor.tcp_application.server.listener.ProxyCliConnectionNegotiatedListener;

/**
 * Serves device CLI sessions when Core runs inside Dravevan. There is no network hop: a linked
 * client/server connection pair is created in memory and handed over directly.
 */
@SuppressWarnings("squid:S00107")
public final class EmbeddedProxyCliService extends AbstractProxyCliService implements ProxyCliService {

    private static final Logger log = LoggerFactory.getLogger(EmbeddedProxyCliService.class);
    /**
     * A cached pool makes a new thread when none is idle and reuses idle ones, so each device
     * connection can run at the same time as the others without a fixed limit.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    @NonNull
    private final CoreProperties coreProperties;

    /*
    =================================================================================================================
    CONSTRUCTOR
    =================================================================================================================
     */
    public EmbeddedProxyCliService(@NonNull CliProperties cliProperties,
                                   @NonNull CoreProperties coreProperties,
                                   @NonNull ConnectionAdapterFactory connectionAdapterFactory) {
        super(cliProperties, connectionAdapterFactory);
        this.coreProperties = coreProperties;
    }

    /*
    =================================================================================================================
    API
    =================================================================================================================
     */
    @NonNull
    @Override
    public CancellableProxyCliRequest openProxyCliConnection(@NonNull String address,
                                                             int port,
                                                             @NonNull ConnectionType connectionType,
                                                             @NonNull Credential credential,
                                                             @Nullable NetxmsProxyConfig netxmsProxyConfig,
                                                             @NonNull ProxyCliConnectionNegotiatedListener onSuccess,
                                                             @NonNull ProxyCliConnectionFailureListener onError) {

        // On denial, onError is called on the caller's thread before the method returns.
        if (!isProxyCliEnabled()) {
            log.debug("Device cli feature is disabled, denying request '{}' for device '{}':'{}'", connectionType, address, port);
            onError.onFailed();
            return () -> false;
        }

        log.debug("Opening '{}' proxy cli connection for embedded Core to device '{}':'{}'", connectionType, address, port);
        final EmbeddedClientProxyCliConnection clientProxyCliConnection = new EmbeddedClientProxyCliConnection(address, port);
        final EmbeddedServerProxyCliConnection serverProxyCliConnection = new EmbeddedServerProxyCliConnection(address, port);

        // Both halves are linked before either is handed out, because the server half's methods
        // throw IllegalStateException until its connect has run.
        clientProxyCliConnection.connect(serverProxyCliConnection);
        serverProxyCliConnection.connect(clientProxyCliConnection);

        // Dravevan receives the server half before the device connection is attempted, so a later
        // device failure is not reported through onError.
        onSuccess.onNegotiated(serverProxyCliConnection);

        // The device work is submitted rather than run here, so the caller's thread returns
        // without waiting for the device connection.
        executorService.submit(() -> connectToDeviceAndStartDataTransfer(clientProxyCliConnection,
                address, port, connectionType, credential, netxmsProxyConfig));

        // Both paths return a request whose single method always returns false.
        return () -> false;
    }

    /**
     * The flag is read again on every call, so each request sees its current value.
     */
    public boolean isProxyCliEnabled() {
        return !coreProperties.isDeviceCliDisabled();
    }
}
