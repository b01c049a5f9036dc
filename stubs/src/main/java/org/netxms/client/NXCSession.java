/*
 * Stand-in for the NetXMS client session (org.netxms.client), which is not served by any registry we use.
 * There is no NetXMS server to talk to: connect and login only check the session state, and setupTcpProxy
 * opens a direct socket to the target address and port (within the command timeout), so proxied jobs still
 * reach the device. Refused or unreachable targets give code 80, timeouts code 4.
 */
package org.netxms.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NXCSession {

    static final int RCC_TIMEOUT = 4;
    static final int RCC_AGENT_DEVICE_CONNECTION_ERROR = 80;

    private final String address;
    private final int port;
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<TcpProxy> proxies = new CopyOnWriteArrayList<>();
    private int connectTimeout = 30_000;
    private int commandTimeout = 30_000;
    private volatile boolean connected;
    private volatile boolean loggedIn;
    private volatile boolean disconnected;

    public NXCSession(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setCommandTimeout(int commandTimeout) {
        this.commandTimeout = commandTimeout;
    }

    public void connect(int[] componentVersions) throws IOException, NXCException {
        if (disconnected || connected) {
            throw new IllegalStateException("Session already used");
        }
        connected = true;
    }

    public void login(String login, String password) throws IOException, NXCException {
        if (!connected || disconnected) {
            throw new IOException("Session to " + address + ":" + port + " is not connected");
        }
        loggedIn = true;
    }

    public TcpProxy setupTcpProxy(long nodeId, InetAddress address, int port) throws IOException, NXCException {
        if (!loggedIn || disconnected) {
            throw new IOException("Session to " + this.address + ":" + this.port + " is not logged in");
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), Math.max(commandTimeout, 0));
            TcpProxy proxy = new TcpProxy(socket);
            proxies.add(proxy);
            return proxy;
        } catch (SocketTimeoutException e) {
            socket.close();
            throw new NXCException(RCC_TIMEOUT, e);
        } catch (IOException e) {
            socket.close();
            throw new NXCException(RCC_AGENT_DEVICE_CONNECTION_ERROR, e);
        }
    }

    /** Closes every proxy of this session; safe to repeat. */
    public void disconnect() {
        disconnected = true;
        connected = false;
        loggedIn = false;
        for (TcpProxy proxy : proxies) {
            proxy.close();
        }
        proxies.clear();
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }
}
