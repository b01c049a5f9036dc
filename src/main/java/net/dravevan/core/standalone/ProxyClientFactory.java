/*
 * Builds a ProxyTcpClient from the stored settings. Each call to create reads the keep-alive
 * interval, socket timeout and connect timeout from the TCP properties, then passes them on
 * together with the application context, the scheduler and the version-exchange provider.
 */
package net.dravevan.core.standalone;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import net.dravevan.core.configuration.standalone.TcpProperties;

import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.TaskScheduler;

import software.pritanor.tcp_application.client.ProxyTcpClient;
import software.pritanor.tcp_application.client.VersionExchangeProvider;

@AllArgsConstructor
public final class ProxyClientFactory {

    @NonNull
    private final ApplicationContext applicationContext;

    @NonNull
    private TcpProperties tcpProperties;

    @NonNull
    private final TaskScheduler connectionManagerTaskScheduler;

    @NonNull
    private final VersionExchangeProvider versionExchangeProvider;

    /**
     * Every call constructs a new client, and the property getters run at call time, so each
     * client gets the values current when it is created.
     */
    public ProxyTcpClient create() {
        return new ProxyTcpClient(tcpProperties.getKeepAliveInterval(),
                tcpProperties.getSoTimeout(),
                tcpProperties.getConnectTimeout(),
                applicationContext,
                connectionManagerTaskScheduler,
                versionExchangeProvider);
    }

}
