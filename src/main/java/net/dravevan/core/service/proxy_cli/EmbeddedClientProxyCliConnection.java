/*
 * Provides the in-process client half of a proxy CLI connection, paired with a server half through
 * connect. Every method that calls validateIfConnected throws IllegalStateException until that
 * pairing exists. Writes to its output stream are delivered through send to the server half's
 * onReceive. Data the server delivers to onReceive goes to the receive listener, and ProxyCliData
 * payloads are also appended to the buffered input stream that readers consume. Closing happens
 * once, guarded by an atomic flag: it closes both streams, notifies the close listener, then
 * closes the server half with the same reason or none.
 */
package net.dravevan.core.service.proxy_cli;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp_application.HeartbeatListener;
import software.pritanor.tcp_application.ProxyCliCloseListener;
import software.pritanor.tcp_application.ReceiveListener;
import software.pritanor.tcp_application.client.ClientProxyCliConnection;
import software.pritanor.tcp_application.client.listener.TerminalWindowResizeListener;
import software.pritanor.tcp_application.client.util.BufferedInputStream;
import software.pritanor.tcp_application.client.util.DelegateBufferedOutputStream;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;
import software.pritanor.tcp_application.data.ProxyCliData;

@Slf4j
public class EmbeddedClientProxyCliConnection implements ClientProxyCliConnection, ReceiveListener, TerminalWindowResizeListener {

    /**
     * Null until connect is called; validateIfConnected checks it. A later connect call replaces
     * the pairing.
     */
    private EmbeddedServerProxyCliConnection serverProxyCliConnection;

    @NonNull
    private final String deviceAddress;
    private final int devicePort;

    /**
     * Listeners are held in atomic references so they can be set or cleared from any thread while
     * callbacks read them.
     */
    private final AtomicReference<ProxyCliCloseListener> closeListener = new AtomicReference<>(null);
    private final AtomicReference<ReceiveListener> receiveListener = new AtomicReference<>(null);
    private final AtomicReference<TerminalWindowResizeListener> terminalWindowResizeListener = new AtomicReference<>(null);

    /**
     * Fed by onReceive, which casts this field to BufferedInputStream, so its runtime type must
     * stay the same.
     */
    private final InputStream inputStream = new BufferedInputStream();
    /**
     * Bytes written here reach the server half through send.
     */
    private final OutputStream outputStream = new DelegateBufferedOutputStream(this::send);

    private final AtomicBoolean closed = new AtomicBoolean(false);

    public void connect(@NonNull final EmbeddedServerProxyCliConnection serverProxyCliConnection) {
        this.serverProxyCliConnection = serverProxyCliConnection;
    }

    public boolean isOpen() {
        validateIfConnected();
        return !this.closed.get();
    }

    /**
     * Returns false without delivering once closed. True means the object was handed to the
     * server's onReceive on the caller's thread.
     */
    public boolean send(JsonObject data) {
        validateIfConnected();

        if (this.closed.get()) {
            return false;
        }

        log.trace("Sending '{}' TO Dravevan FROM device '{}':'{}'", data.getClass().getSimpleName(), this.deviceAddress, this.devicePort);
        this.serverProxyCliConnection.onReceive(data);

        return true;
    }

    /**
     * Raw bytes are wrapped in ProxyCliData before delivery.
     */
    public boolean send(byte[] bytes) {
        validateIfConnected();

        if (this.closed.get()) {
            return false;
        }

        log.trace("Sending '{}' bytes TO Dravevan FROM device '{}':'{}'", bytes.length, this.deviceAddress, this.devicePort);
        this.serverProxyCliConnection.onReceive(new ProxyCliData(bytes));

        return true;
    }

    @Override
    public boolean close() {
        validateIfConnected();

        // Repeated closes return false, so listeners and the server half are notified only once.
        if (!this.closed.compareAndSet(false, true)) {
            return false;
        }

        log.trace("Closing Core side of proxy connection for device '{}':'{}' with NO reason", this.deviceAddress, this.devicePort);
        this.closed.set(true);

        // Stream close failures are only logged, so the listener and the server half are still
        // notified.
        try {
            this.inputStream.close();
        } catch (Exception e) {
            log.warn("Failed to close input stream from Device", e);
        }

        try {
            this.outputStream.close();
        } catch (Exception e) {
            log.warn("Failed to close output stream to Dravevan", e);
        }

        final ProxyCliCloseListener listener = this.closeListener.get();
        if (listener != null) {
            // A null reason tells the listener the close had no reason.
            listener.onClose(null);
        }

        // The server half is closed last, also without a reason.
        this.serverProxyCliConnection.close();

        return true;
    }

    @Override
    public boolean close(@NonNull ProxyCliCloseReason reason) {
        validateIfConnected();

        // The same one-shot guard as in close(): only the first close of either kind does any
        // work.
        if (!this.closed.compareAndSet(false, true)) {
            return false;
        }

        log.trace("Closing Core side of proxy connection for device '{}':'{}' with reason '{}'", this.deviceAddress, this.devicePort, reason);
        this.closed.set(true);

        try {
            this.inputStream.close();
        } catch (Exception e) {
            log.warn("Failed to close input stream from Device", e);
        }

        try {
            this.outputStream.close();
        } catch (Exception e) {
            log.warn("Failed to close output stream to Dravevan", e);
        }

        final ProxyCliCloseListener listener = this.closeListener.get();
        if (listener != null) {
            // The listener receives the same reason that is then forwarded to the server half.
            listener.onClose(reason);
        }

        this.serverProxyCliConnection.close(reason);
        return true;
    }

    @Override
    public InputStream getInputStream() {
        return this.inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return this.outputStream;
    }

    public void setCloseListener(@Nullable ProxyCliCloseListener closeListener) {
        this.closeListener.set(closeListener);

        if (closeListener != null) {
            log.trace("Close listener SET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        } else {
            log.trace("Close listener UNSET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        }
    }

    public void setReceiveListener(@Nullable ReceiveListener receiveListener) {
        this.receiveListener.set(receiveListener);

        if (receiveListener != null) {
            log.trace("Receive listener SET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        } else {
            log.trace("Receive listener UNSET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        }
    }

    public void setHeartbeatListener(@Nullable HeartbeatListener heartbeatListener) {
        // Heartbeats are not supported on this embedded connection, so this always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onReceive(@NonNull JsonObject data) {
        validateIfConnected();

        log.trace("Received '{}' FROM Dravevan TO device '{}':'{}'", data.getClass().getSimpleName(), this.deviceAddress, this.devicePort);

        final ReceiveListener listener = this.receiveListener.get();
        if (listener != null) {
            // The listener sees every object before any payload is buffered.
            listener.onReceive(data);
        }

        // Only ProxyCliData reaches the input stream; other object types go to the listener alone.
        if (data instanceof ProxyCliData) {
            ((BufferedInputStream) this.inputStream).receive(((ProxyCliData) data).getData());
        }
    }

    @Override
    public void setTerminalWindowResizeListener(@Nullable TerminalWindowResizeListener terminalWindowResizeListener) {
        this.terminalWindowResizeListener.set(terminalWindowResizeListener);

        if (terminalWindowResizeListener != null) {
            log.trace("Window resize listener SET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        } else {
            log.trace("Window resize listener UNSET for CLIENT side of proxy connection for device '{}':'{}'", this.deviceAddress, this.devicePort);
        }
    }

    @Override
    public void onResize(int width, int height) {
        validateIfConnected();

        log.trace("Received resize(w='{}', h='{}') request FROM Dravevan TO device '{}':'{}'", width, height, this.deviceAddress, this.devicePort);

        final TerminalWindowResizeListener listener = this.terminalWindowResizeListener.get();
        if (listener != null) {
            // With no listener set, the resize is dropped.
            listener.onResize(width, height);
        }
    }

    private void validateIfConnected() {
        if (this.serverProxyCliConnection == null) {
            // Thrown by every method that needs the server half when connect has not been called.
            throw new IllegalStateException("Client connection not yet connected");
        }
    }

    public EmbeddedClientProxyCliConnection(@NonNull final String deviceAddress, final int devicePort) {
        this.deviceAddress = deviceAddress;
        this.devicePort = devicePort;
    }

    /**
     * Package-private access to the paired server half, null before connect.
     */
    EmbeddedServerProxyCliConnection getServerProxyCliConnection() {
        return this.serverProxyCliConnection;
    }
}
