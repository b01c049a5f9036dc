/*
 * Stand-in for the maker's main TCP client of the core (software.pritanor.tcp_application.client), which no
 * registry serves.
 *
 * Wire protocol of the stand-ins (main link and proxy links alike): one JSON message a line over TCP,
 * written and read with software.pritanor.tcp.JsonCodec / JsonSocket; each message carries its class in "@type".
 * Handshake, first line each way (a server answers it in a few lines with JsonSocket):
 *   client -> server  negotiation.Handshake{coreId, accessKey ("<coreId>:<secret>", as configured), coreVersion,
 *                     coreApiVersion, deviceCliDisabled, proxyRequestId (null on the main link, the request id
 *                     on a proxy link)}
 *   server -> client  negotiation.HandshakeResult{accepted, connectionId, serverVersion, reason}
 *   The server checks accessKey (and may refuse an API version) and answers accepted=false with a reason, or
 *   accepted=true; anything else, a refusal or no answer within the connect timeout closes the socket.
 * Main link afterwards: core -> SessionSyncRequest, server -> SessionSyncResponse, core -> BootFinish; then
 * server -> CoreRequests, core -> CoreResponses/JobMessages. Every KeepAliveRequest is answered with a
 * KeepAliveResponse (heartbeat). Server -> data.ProxyCliRequest{id, address, port, connectionType, credential,
 * netxmsProxyConfig} is answered with data.ProxyCliRequestResult{id, accepted}; when accepted the core opens a
 * proxy link with Handshake.proxyRequestId = id (see ProxyTcpClient).
 * A link that is silent for soTimeout ms, ends or fails is closed; the client reconnects after RETRY_DELAY_MS.
 */
package software.pritanor.tcp_application.client;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.TaskScheduler;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp.KeepAliveResponse;
import software.pritanor.tcp.client.TcpClient;
import software.pritanor.tcp.security.AccessKeyHolder;
import software.pritanor.tcp_application.CloseListener;
import software.pritanor.tcp_application.HeartbeatListener;
import software.pritanor.tcp_application.ReceiveListener;
import software.pritanor.tcp_application.client.listener.DravevanConnectionNegotiatedListener;
import software.pritanor.tcp_application.client.listener.ProxyCliRequestListener;
import software.pritanor.tcp_application.data.ProxyCliRequest;
import software.pritanor.tcp_application.data.ProxyCliRequestResult;

@Slf4j
public class DravevanTcpClient extends TcpClient {

    static final long RETRY_DELAY_MS = 5_000;

    private final int keepAliveInterval;
    private final int soTimeout;
    private final int connectTimeout;
    private final TaskScheduler taskScheduler;
    private final VersionExchangeProvider versionExchangeProvider;
    private final ExecutorService proxyRequestExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "dravevan-proxy-requests"));

    private volatile ProxyCliRequestListener proxyRequestListener;
    private volatile DravevanConnectionNegotiatedListener negotiatedListener;
    private volatile String address;
    private volatile int port;
    private volatile AccessKeyHolder accessKeyHolder;
    private volatile MainConnection current;
    private volatile boolean closed;

    public DravevanTcpClient(int keepAliveInterval, int soTimeout, int connectTimeout, ApplicationContext applicationContext,
                             TaskScheduler taskScheduler, VersionExchangeProvider versionExchangeProvider) {
        this.keepAliveInterval = keepAliveInterval;
        this.soTimeout = soTimeout;
        this.connectTimeout = connectTimeout;
        this.taskScheduler = taskScheduler;
        this.versionExchangeProvider = versionExchangeProvider;
    }

    public void setProxyRequestListener(ProxyCliRequestListener listener) {
        this.proxyRequestListener = listener;
    }

    public void setNegotiatedListener(DravevanConnectionNegotiatedListener listener) {
        this.negotiatedListener = listener;
    }

    /** Returns at once; connecting (and reconnecting after every loss) runs on the task scheduler. */
    public void connect(String address, int port, AccessKeyHolder accessKeyHolder) {
        this.address = address;
        this.port = port;
        this.accessKeyHolder = accessKeyHolder;
        scheduleAttempt(0);
    }

    /** Stops reconnecting and closes the current connection. */
    public void close() {
        closed = true;
        MainConnection connection = current;
        if (connection != null) {
            connection.close();
        }
        proxyRequestExecutor.shutdownNow();
        wakeDrainers();
    }

    private void scheduleAttempt(long delayMs) {
        if (closed) {
            return;
        }
        try {
            taskScheduler.schedule(this::attempt, Instant.now().plusMillis(delayMs));
        } catch (RuntimeException e) {
            log.warn("Could not schedule a connection attempt to '{}':'{}'", address, port, e);
        }
    }

    private void attempt() {
        if (closed || current != null) {
            return;
        }
        try {
            Negotiation.Negotiated negotiated = Negotiation.open(address, port, connectTimeout, soTimeout, accessKeyHolder,
                    versionExchangeProvider, null);
            log.info("Connected to '{}':'{}' (server version '{}'), connection '{}'", address, port,
                    negotiated.serverVersion(), negotiated.connectionId());
            MainConnection connection = new MainConnection(negotiated.socket(), accessKeyHolder.getCoreId(),
                    negotiated.connectionId());
            current = connection;
            if (closed) {
                connection.close();
                return;
            }
            connection.start();
        } catch (IOException | RuntimeException e) {
            log.warn("Connection to '{}':'{}' failed, retrying in '{}'ms: {}", address, port, RETRY_DELAY_MS, e.toString());
            scheduleAttempt(RETRY_DELAY_MS);
        }
    }

    private void onClosed(MainConnection connection) {
        if (current == connection) {
            current = null;
            if (closed) {
                return;
            }
            log.info("Connection '{}' to '{}':'{}' closed, reconnecting in '{}'ms", connection.connectionId, address, port,
                    RETRY_DELAY_MS);
            scheduleAttempt(RETRY_DELAY_MS);
        }
    }

    private void handleProxyRequest(MainConnection connection, ProxyCliRequest request) {
        ProxyCliRequestListener listener = proxyRequestListener;
        boolean accepted = false;
        if (listener != null) {
            try {
                accepted = listener.onProxyCliRequest(request.getAddress(), request.getPort(), request.getId(),
                        request.getConnectionType(), request.getCredential(), request.getNetxmsProxyConfig());
            } catch (RuntimeException e) {
                log.warn("Proxy cli request '{}' failed", request.getId(), e);
            }
        }
        connection.send(new ProxyCliRequestResult(request.getId(), accepted));
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    /**
     * One negotiated link: a reader thread, a dispatcher delivering received messages in order to the
     * receive listener (held while none is set), and a session thread that runs the negotiated listener and
     * then writes the client's queue.
     */
    private final class MainConnection implements DravevanConnection {

        private final JsonSocket socket;
        private final String coreId;
        private final String connectionId;
        private final AtomicBoolean closed = new AtomicBoolean(false);
        private final LinkedBlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        private final Object listenerSignal = new Object();
        private volatile ReceiveListener receiveListener;
        private volatile CloseListener closeListener;
        private volatile HeartbeatListener heartbeatListener;
        private volatile ScheduledFuture<?> keepAlive;

        MainConnection(JsonSocket socket, String coreId, String connectionId) {
            this.socket = socket;
            this.coreId = coreId;
            this.connectionId = connectionId;
        }

        void start() {
            daemon(this::readLoop, "dravevan-reader").start();
            daemon(this::dispatchLoop, "dravevan-dispatcher").start();
            daemon(this::sessionLoop, "dravevan-session").start();
        }

        private void readLoop() {
            try {
                JsonObject message;
                while (!closed.get() && (message = socket.read()) != null) {
                    if (message instanceof KeepAliveResponse) {
                        HeartbeatListener listener = heartbeatListener;
                        if (listener != null) {
                            listener.onHeartbeat();
                        }
                    } else if (message instanceof ProxyCliRequest) {
                        ProxyCliRequest request = (ProxyCliRequest) message;
                        proxyRequestExecutor.execute(() -> handleProxyRequest(this, request));
                    } else {
                        inbox.add(message);
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (!closed.get()) {
                    log.warn("Connection '{}' failed: {}", connectionId, e.toString());
                }
            } finally {
                close();
            }
        }

        private void dispatchLoop() {
            try {
                while (!closed.get()) {
                    JsonObject message = inbox.poll(1, TimeUnit.SECONDS);
                    if (message == null) {
                        continue;
                    }
                    ReceiveListener listener = awaitReceiveListener();
                    if (listener == null) {
                        return;
                    }
                    try {
                        listener.onReceive(message);
                    } catch (RuntimeException e) {
                        log.warn("Receive listener failed on '{}'", message.getClass().getSimpleName(), e);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private ReceiveListener awaitReceiveListener() throws InterruptedException {
            synchronized (listenerSignal) {
                ReceiveListener listener;
                while ((listener = receiveListener) == null && !closed.get()) {
                    listenerSignal.wait(1000);
                }
                return closed.get() ? null : listener;
            }
        }

        private void sessionLoop() {
            DravevanConnectionNegotiatedListener listener = negotiatedListener;
            try {
                if (listener != null) {
                    listener.onNegotiated(this);
                }
            } catch (RuntimeException e) {
                log.warn("Negotiated listener failed on connection '{}'", connectionId, e);
                close();
            }
            if (closed.get()) {
                return;
            }
            if (keepAliveInterval > 0) {
                keepAlive = taskScheduler.scheduleAtFixedRate(() -> DravevanTcpClient.this.send(new KeepAliveRequest()),
                        Instant.now().plusMillis(keepAliveInterval), Duration.ofMillis(keepAliveInterval));
                if (closed.get()) {
                    keepAlive.cancel(false);
                }
            }
            try {
                drainQueue(this::send, () -> !closed.get());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public String getCoreId() {
            return coreId;
        }

        @Override
        public String getConnectionId() {
            return connectionId;
        }

        @Override
        public boolean send(JsonObject message) {
            if (closed.get()) {
                return false;
            }
            try {
                socket.write(message);
                return true;
            } catch (IOException e) {
                log.warn("Writing '{}' on connection '{}' failed: {}", message.getClass().getSimpleName(), connectionId, e.toString());
                close();
                return false;
            }
        }

        @Override
        public void close() {
            if (!closed.compareAndSet(false, true)) {
                return;
            }
            socket.close();
            ScheduledFuture<?> task = keepAlive;
            if (task != null) {
                task.cancel(false);
            }
            synchronized (listenerSignal) {
                listenerSignal.notifyAll();
            }
            wakeDrainers();
            CloseListener listener = closeListener;
            if (listener != null) {
                try {
                    listener.onClose();
                } catch (RuntimeException e) {
                    log.warn("Close listener failed on connection '{}'", connectionId, e);
                }
            }
            onClosed(this);
        }

        @Override
        public void setReceiveListener(@Nullable ReceiveListener listener) {
            receiveListener = listener;
            if (listener != null) {
                synchronized (listenerSignal) {
                    listenerSignal.notifyAll();
                }
            }
        }

        @Override
        public void setCloseListener(@Nullable CloseListener listener) {
            closeListener = listener;
        }

        @Override
        public void setHeartbeatListener(@Nullable HeartbeatListener listener) {
            heartbeatListener = listener;
        }

        @Override
        public String toString() {
            return "DravevanConnection(" + connectionId + ", " + socket + ")";
        }
    }
}
