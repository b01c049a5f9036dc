/*
 * Starts the standalone core once Spring reports the application ready. The steps run in sequence:
 * check that the logging directory is accessible, load the external config file, read the config
 * from it, and build an access key. It then wires the TCP client and connection listeners and
 * connects to the configured address and port. Any failure along the way is reported and closes
 * the application context, and the remaining steps are skipped.
 */
package net.dravevan.core.standalone;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.common.utils.LogUtils;
import net.dravevan.core.standalone.file.CoreConfigFile;
import net.dravevan.core.standalone.file.DravevanConfig;
import net.dravevan.core.standalone.file.DravevanConfigException;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.EventListener;

import software.pritanor.config.InitException;
import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.RequestReceiver;
import software.pritanor.tcp.security.AccessKeyException;
import software.pritanor.tcp.security.AccessKeyFactory;
import software.pritanor.tcp.security.AccessKeyHolder;
import software.pritanor.tcp_application.client.DravevanTcpClient;
import software.pritanor.tcp_application.client.listener.ProxyCliRequestListener;

@Slf4j
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class Boot {

    @NonNull
    private final ApplicationContext applicationContext;
    @NonNull
    private final CoreConfigFile coreConfigFile;
    @NonNull
    private final AccessKeyFactory accessKeyFactory;
    @NonNull
    private final DravevanTcpClient dravevanTcpClient;
    @NonNull
    private final RequestReceiver requestReceiver;
    @NonNull
    private final ProxyCliRequestListener proxyRequestListener;
    @NonNull
    private final DravevanConnectionBoot connectionBoot;

    /**
     * The event is only a trigger, and nothing from it is used.
     */
    @EventListener
    public void onApplicationReadyEvent(ApplicationReadyEvent ignored) {
        startBoot();
    }

    private void startBoot() {
        log.info("Checking logging file accessibility");
        if (!ConfigurableLogbackLoggingSystem.HAS_ACCESS) {
            // Logging is known to be unusable at this point, so the reason goes to standard error
            // before the context is closed.
            System.err.println("Boot failed, cannot access logging directory '" + getLoggingPath() + "'");
            stopApplication();
            return;
        }

        log.info("Loading external configuration file");
        try {
            // Must run before getDravevanConfig, which reads what init loaded.
            coreConfigFile.init();
        } catch (InitException e) {
            log.error("Boot failed, '{}'",
                    LogUtils.getExceptionMessageChain(e)
            );
            stopApplication();
            return;
        }

        DravevanConfig dravevanConfig;
        try {
            dravevanConfig = coreConfigFile.getDravevanConfig();
        } catch (DravevanConfigException e) {
            log.error("Boot failed, '{}'",
                    LogUtils.getExceptionMessageChain(e)
            );
            stopApplication();
            return;
        }

        AccessKeyHolder accessKeyHolder;
        try {
            // An invalid key stops the boot here, before any connection attempt is made.
            accessKeyHolder = accessKeyFactory.createFrom(dravevanConfig.getAccessKey());
        } catch (AccessKeyException e) {
            log.error("Boot failed, '{}'",
                    LogUtils.getExceptionMessageChain(e)
            );
            stopApplication();
            return;
        }

        String address = dravevanConfig.getAddress();
        int port = dravevanConfig.getPort();

        // Listeners are attached before connect so they are already in place when the client
        // starts its connection.
        dravevanTcpClient.setProxyRequestListener(proxyRequestListener);
        dravevanTcpClient.setNegotiatedListener(connectionBoot);
        // connectionBoot serves as the negotiated listener. It also receives this callback, which
        // adds receive and close handlers to each connection it boots successfully.
        connectionBoot.setAfterSuccessfulBootListener(connection -> {
            connection.setReceiveListener(data -> {
                // Only CoreRequest is handled and anything else is logged and dropped. Replies go
                // out through dravevanTcpClient.send, not through this connection object.
                if (data instanceof CoreRequest) {
                    requestReceiver.receiveRequest(
                            (CoreRequest) data,
                            dravevanTcpClient::send
                    );
                } else {
                    log.error("Unable to receive data of type '{}'", data.getClass().getSimpleName());
                }
            });

            // On close, the connection drops all three listeners, including this close listener
            // itself.
            connection.setCloseListener(() -> {
                connection.setCloseListener(null);
                connection.setReceiveListener(null);
                connection.setHeartbeatListener(null);
            });
        });

        dravevanTcpClient.connect(
                address,
                port,
                accessKeyHolder
        );
    }

    private String getLoggingPath() {
        return applicationContext.getEnvironment()
                .getProperty("logging.file.path");
    }

    /**
     * Assumes the injected context is a ConfigurableApplicationContext, and closing it shuts the
     * application down.
     */
    private void stopApplication() {
        ((ConfigurableApplicationContext) applicationContext).close();
    }

}
