/*
 * Stand-in for the maker's proxy CLI TCP client (software.pritanor.tcp_application.client), which no
 * registry serves: opens one proxy link for one proxy CLI request (handshake with proxyRequestId, see
 * DravevanTcpClient) and hands it over as a ClientProxyCliConnection. No reconnect.
 * Proxy link messages: data.ProxyCliData both ways, data.ProxyCliResize server -> core, data.ProxyCliClose
 * either way, KeepAliveRequest core -> server answered with KeepAliveResponse.
 */
package software.pritanor.tcp_application.client;

import java.io.IOException;
import java.time.Instant;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.TaskScheduler;

import software.pritanor.tcp.security.AccessKeyHolder;
import software.pritanor.tcp_application.client.listener.ClientProxyCliConnectionNegotiatedListener;

@Slf4j
public class ProxyTcpClient {

    private final int keepAliveInterval;
    private final int soTimeout;
    private final int connectTimeout;
    private final TaskScheduler taskScheduler;
    private final VersionExchangeProvider versionExchangeProvider;
    private volatile ClientProxyCliConnectionNegotiatedListener negotiationListener;

    public ProxyTcpClient(int keepAliveInterval, int soTimeout, int connectTimeout, ApplicationContext applicationContext,
                          TaskScheduler taskScheduler, VersionExchangeProvider versionExchangeProvider) {
        this.keepAliveInterval = keepAliveInterval;
        this.soTimeout = soTimeout;
        this.connectTimeout = connectTimeout;
        this.taskScheduler = taskScheduler;
        this.versionExchangeProvider = versionExchangeProvider;
    }

    public void setSuccessfulNegotiationListener(ClientProxyCliConnectionNegotiatedListener listener) {
        this.negotiationListener = listener;
    }

    /** Returns at once; the link is opened on the task scheduler, the listener runs on its own thread. */
    public void connect(String id, String address, int port, AccessKeyHolder accessKeyHolder) {
        taskScheduler.schedule(() -> open(id, address, port, accessKeyHolder), Instant.now());
    }

    private void open(String id, String address, int port, AccessKeyHolder accessKeyHolder) {
        SocketClientProxyCliConnection connection;
        try {
            Negotiation.Negotiated negotiated = Negotiation.open(address, port, connectTimeout, soTimeout, accessKeyHolder,
                    versionExchangeProvider, id);
            connection = new SocketClientProxyCliConnection(negotiated.socket(), id);
        } catch (IOException | RuntimeException e) {
            log.warn("Proxy cli connection '{}' to '{}':'{}' failed: {}", id, address, port, e.toString());
            return;
        }
        connection.start(taskScheduler, keepAliveInterval);
        ClientProxyCliConnectionNegotiatedListener listener = negotiationListener;
        Thread thread = new Thread(() -> {
            try {
                if (listener != null) {
                    listener.onNegotiated(connection);
                }
            } catch (RuntimeException e) {
                log.warn("Proxy cli connection '{}' listener failed", id, e);
                connection.close();
            }
        }, "proxy-cli-" + id);
        thread.setDaemon(true);
        thread.start();
    }
}
