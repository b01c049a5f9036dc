/*
 * Acts as the Dravevan side of an in-memory CLI pair. Outgoing calls (send, resize, close) are
 * made directly on the linked client half, on the caller's thread. Incoming data arrives through
 * onReceive and goes to whichever receive listener is set at that moment. A shared closed flag
 * makes the two close overloads take effect only once between them. After it is set, sends are
 * refused and isOpen reports false. Listeners are kept in atomic references, so any thread can set
 * them, and a null listener means events are dropped.
 */
package net.dravevan.core.service.proxy_cli;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp_application.HeartbeatListener;
import software.pritanor.tcp_application.ProxyCliCloseListener;
import software.pritanor.tcp_application.ReceiveListener;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.server.ServerProxyCliConnection;

/**
 * The Dravevan-facing half of an in-memory proxy pair. Anything sent here goes straight to the
 * paired client connection's onReceive. Data arriving via onReceive is passed to the current
 * receive listener. connect must run before any method other than the listener setters.
 */
@SuppressWarnings("java:S3077")
public class EmbeddedServerProxyCliConnection implements ServerProxyCliConnection, ReceiveListener {

    private static final Logger log = LoggerFactory.getLogger(EmbeddedServerProxyCliConnection.class);
    /**
     * Set by connect. While it is null, validateIfConnected throws from every method that uses it.
     */
    private EmbeddedClientProxyCliConnection clientProxyCliConnection;
    @NonNull
    private final String deviceAddress;
    private final int devicePort;
    /**
     * Holds null until a listener is set. close reads it once and calls whatever is stored at that
     * moment.
     */
    private final AtomicReference<ProxyCliCloseListener> closeListener = new AtomicReference<>(null);
    private final AtomicReference<ReceiveListener> receiveListener = new AtomicReference<>(null);
    /**
     * Once set to true, it is never reset, so a closed connection stays closed.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /*
    =================================================================================================================
    CONSTRUCTOR
    =================================================================================================================
     */
    public EmbeddedServerProxyCliConnection(@NonNull final String deviceAddress, final int devicePort) {
        this.deviceAddress = deviceAddress;
        this.devicePort = devicePort;
    }

    /*
    =================================================================================================================
    API
    =================================================================================================================
     */

    public void connect(@NonNull EmbeddedClientProxyCliConnection clientProxyCliConnection) {
        // No earlier link is checked for, so a second call replaces the linked client half.
        this.clientProxyCliConnection = clientProxyCliConnection;
    }

    @Override
    public void setTerminalWindowSize(int width, int height) {
        validateIfConnected();
        log.trace("Sending resize request FROM Dravevan TO device '{}':{}", deviceAddress, devicePort);
        clientProxyCliConnection.onResize(width, height);
    }

    @Override
    public boolean isOpen() {
        validateIfConnected();
        return !closed.get();
    }

    @Override
    public boolean send(JsonObject data) {
        validateIfConnected();

        // After close, a send is refused by returning false rather than by throwing.
        if (closed.get()) {
            return false;
        }

        log.trace("Sending '{}' FROM Dravevan TO device '{}':'{}'", data.getClass().getSimpleName(), deviceAddress, devicePort);
        // Handed over synchronously, so this returns only after the client half's onReceive has
        // returned.
        clientProxyCliConnection.onReceive(data);

        return true;
    }

    @Override
    public boolean send(byte[] bytes) {
        validateIfConnected();

        if (closed.get()) {
            return false;
        }

        log.trace("Sending '{}' bytes FROM Dravevan TO device '{}':'{}'", bytes.length, deviceAddress, devicePort);
        // Raw bytes are wrapped in ProxyCliData, so the client half receives them through the same
        // onReceive path as send(JsonObject).
        clientProxyCliConnection.onReceive(new ProxyCliData(bytes));

        return true;
    }

    @Override
    public void setReceiveListener(@Nullable ReceiveListener listener) {
        // Replaces any earlier listener. Passing null stops delivery, and onReceive then drops
        // incoming data.
        this.receiveListener.set(listener);

        if (listener != null) {
            log.trace("Receive listener SET for SERVER side of proxy connection for device '{}':'{}'", deviceAddress, devicePort);
        } else {
            log.trace("Receive listener UNSET for SERVER side of proxy connection for device '{}':'{}'", deviceAddress, devicePort);
        }
    }

    @Override
    public void setCloseListener(@Nullable ProxyCliCloseListener listener) {
        this.closeListener.set(listener);

        if (listener != null) {
            log.trace("Close listener SET for SERVER side of proxy connection for device '{}':'{}'", deviceAddress, devicePort);
        } else {
            log.trace("Close listener UNSET for SERVER side of proxy connection for device '{}':'{}'", deviceAddress, devicePort);
        }
    }

    @Override
    public boolean close() {
        validateIfConnected();

        // Only the first close call wins across both overloads. For example, close() followed by
        // close(reason) makes the second call return false, and its reason is never passed on.
        if (!closed.compareAndSet(false, true)) {
            return false;
        }

        log.trace("Closing Dravevan side of proxy connection for device '{}':'{}' with NO reason", deviceAddress, devicePort);
        closed.set(true);

        ProxyCliCloseListener closeListener = this.closeListener.get();
        if (closeListener != null) {
            // The no-reason overload tells the listener about the close with a null reason.
            closeListener.onClose(null);
        }

        // The local listener is called before the client half is closed. If the client half closes
        // this side in return, the flag is already set, so that call returns false.
        clientProxyCliConnection.close();
        return true;
    }

    @Override
    public boolean close(@NonNull ProxyCliCloseReason reason) {
        validateIfConnected();

        if (!closed.compareAndSet(false, true)) {
            return false;
        }

        log.trace("Closing Dravevan side of proxy connection for device '{}':'{}' with reason '{}'", deviceAddress, devicePort,
                reason);
        closed.set(true);

        ProxyCliCloseListener closeListener = this.closeListener.get();
        if (closeListener != null) {
            closeListener.onClose(reason);
        }
        // The same reason given to the local listener is passed on to the client half.
        clientProxyCliConnection.close(reason);
        return true;
    }

    /**
     * The listener is not stored, so heartbeat callbacks never come from this side.
     */
    @Override
    public void setHeartbeatListener(@Nullable HeartbeatListener heartbeatListener) {
        // Ignored
    }

    /**
     * Called by the client half to pass device output toward Dravevan. With no receive listener
     * set, the data is dropped.
     */
    @Override
    public void onReceive(@NonNull JsonObject data) {
        validateIfConnected();

        log.trace("Received '{}' FROM device '{}':'{} TO Dravevan", data.getClass().getSimpleName(), deviceAddress, devicePort);

        ReceiveListener receiveListener = this.receiveListener.get();
        if (receiveListener != null) {
            receiveListener.onReceive(data);
        }
    }

    /**
     * Guards every method that uses the client half. The listener setters, connect and the getter
     * skip it, so listeners can be set before connect.
     */
    private void validateIfConnected() throws IllegalStateException {
        if (clientProxyCliConnection == null) {
            throw new IllegalStateException("Client connection not yet connected");
        }
    }

    /*
    =================================================================================================================
    GETTERS
    =================================================================================================================
     */
    EmbeddedClientProxyCliConnection getClientProxyCliConnection() {
        // Package-private, and returns null before connect.
        return clientProxyCliConnection;
    }
}
