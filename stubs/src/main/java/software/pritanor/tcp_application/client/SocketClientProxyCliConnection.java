/*
 * Stand-in for the maker's socket-backed proxy CLI connection (software.pritanor.tcp_application.client),
 * which no registry serves: the core end of one proxy link (messages: see ProxyTcpClient).
 */
package software.pritanor.tcp_application.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.TaskScheduler;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp_application.client.listener.TerminalWindowResizeListener;
import software.pritanor.tcp_application.client.util.BufferedInputStream;
import software.pritanor.tcp_application.client.util.DelegateBufferedOutputStream;
import software.pritanor.tcp_application.data.ProxyCliClose;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.data.ProxyCliResize;

@Slf4j
class SocketClientProxyCliConnection implements ClientProxyCliConnection {

    private final JsonSocket socket;
    private final String id;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private final BufferedInputStream inputStream = new BufferedInputStream();
    private final DelegateBufferedOutputStream outputStream = new DelegateBufferedOutputStream(this::sendBytes);
    private volatile TerminalWindowResizeListener resizeListener;
    private volatile ScheduledFuture<?> keepAlive;

    SocketClientProxyCliConnection(JsonSocket socket, String id) {
        this.socket = socket;
        this.id = id;
    }

    void start(TaskScheduler taskScheduler, int keepAliveInterval) {
        Thread reader = new Thread(this::readLoop, "proxy-cli-reader-" + id);
        reader.setDaemon(true);
        reader.start();
        if (keepAliveInterval > 0) {
            keepAlive = taskScheduler.scheduleAtFixedRate(() -> write(new KeepAliveRequest()),
                    Instant.now().plusMillis(keepAliveInterval), Duration.ofMillis(keepAliveInterval));
            if (closed.get()) {
                keepAlive.cancel(false);
            }
        }
    }

    private void readLoop() {
        ProxyCliCloseReason reason = null;
        try {
            JsonObject message;
            while (!closed.get() && (message = socket.read()) != null) {
                if (message instanceof ProxyCliData) {
                    inputStream.receive(((ProxyCliData) message).getData());
                } else if (message instanceof ProxyCliResize) {
                    TerminalWindowResizeListener listener = resizeListener;
                    if (listener != null) {
                        listener.onResize(((ProxyCliResize) message).getWidth(), ((ProxyCliResize) message).getHeight());
                    }
                } else if (message instanceof ProxyCliClose) {
                    reason = ((ProxyCliClose) message).getReason();
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (!closed.get()) {
                log.debug("Proxy cli connection '{}' failed: {}", id, e.toString());
            }
        }
        closeLocally(reason, false);
    }

    private boolean sendBytes(byte[] bytes) {
        return !closed.get() && write(new ProxyCliData(bytes));
    }

    private boolean write(JsonObject message) {
        try {
            socket.write(message);
            return true;
        } catch (IOException e) {
            log.debug("Proxy cli connection '{}' write failed: {}", id, e.toString());
            return false;
        }
    }

    @Override
    public boolean close() {
        return closeLocally(null, true);
    }

    @Override
    public boolean close(ProxyCliCloseReason reason) {
        return closeLocally(reason, true);
    }

    /** Marked closed before the streams close, so the flush during close is refused. */
    private boolean closeLocally(@Nullable ProxyCliCloseReason reason, boolean tellPeer) {
        if (!closed.compareAndSet(false, true)) {
            return false;
        }
        log.debug("Closing proxy cli connection '{}' with reason '{}'", id, reason);
        inputStream.close();
        outputStream.close();
        ScheduledFuture<?> task = keepAlive;
        if (task != null) {
            task.cancel(false);
        }
        if (tellPeer) {
            write(new ProxyCliClose(reason));
        }
        socket.close();
        return true;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void setTerminalWindowResizeListener(@Nullable TerminalWindowResizeListener listener) {
        this.resizeListener = listener;
    }
}
