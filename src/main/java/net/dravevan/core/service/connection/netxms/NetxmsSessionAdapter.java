/*
 * Keeps one NetXMS server session for a config and opens TCP proxies to devices through it.
 * connect logs in and registers a listener, while failed proxy setups, disconnect and that
 * listener drop the session and record why and when. setupProxy reconnects only once the reconnect
 * delay since the recorded disconnect has passed, and otherwise rethrows the stored failure. The
 * methods that touch the session are synchronized on the adapter.
 */
package net.dravevan.core.service.connection.netxms;

import java.io.IOException;
import java.net.InetAddress;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.netxms.client.NXCException;
import org.netxms.client.NXCSession;
import org.netxms.client.TcpProxy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor
public class NetxmsSessionAdapter {

    private static final Logger log = LoggerFactory.getLogger(NetxmsSessionAdapter.class);

    static final int[] REQUIRED_COMPONENTS_VERSIONS = new int[]{0, 6};

    @NonNull
    private final NetxmsSessionFactory sessionFactory;
    @NonNull
    @Getter
    private final NetxmsConfig config;
    @NonNull
    private final NetxmsProperties properties;

    @Getter(AccessLevel.PACKAGE)
    private NXCSession nxcSession;
    /**
     * -1 means no disconnect is recorded since the last successful connect, so shouldReconnect
     * passes at once, because -1 plus the delay is not later than the current time.
     */
    @Getter(AccessLevel.PACKAGE)
    private long disconnectTimestamp = -1;
    @Getter(AccessLevel.PACKAGE)
    private Exception sessionException;

    /**
     * Creates a TCP proxy giving NetXMS address and port. If needed, its IP address will be resolved from name.
     *
     * @param address resolvable address
     * @param port    port
     *
     * @return TCP proxy object
     *
     * @throws IOException   for connection errors
     * @throws NXCException for NetXMS errors
     */
    public synchronized TcpProxy setupProxy(
            String address, int port)
            throws IOException, NXCException {

        log.trace("Creating TCP proxy for '{}:{}' using '{}'", address, port, this);

        if (nxcSession == null) {
            log.trace("NetXMS session is not connected, checking reconnect possibility");

            // With reconnectDelay 5000 and a disconnect recorded at 100000 ms, a call at 103000
            // rethrows the stored exception and a call at 105000 reconnects.
            if (shouldReconnect()) {
                log.trace("Re-connecting...");
                connect();
            } else if (sessionException instanceof IOException) {
                log.trace("Failed to create TCP proxy, NXCSession closed due to IOException");
                throw (IOException) sessionException;
            } else if (sessionException instanceof NXCException) {
                log.trace("Failed to create TCP proxy, NXCSession closed due to NXCException");
                throw (NXCException) sessionException;
            }
        }

        Long proxyNodeId = config.getProxyNodeId();
        InetAddress inetAddress = InetAddress.getByName(address);
        try {
            return nxcSession.setupTcpProxy(proxyNodeId, inetAddress, port);
        } catch (IOException e) {
            log.warn("Failed to setup TCP proxy", e);

            // An I/O failure counts as a broken session: it is stored and the session is dropped,
            // so calls within the next reconnect delay fail at once with it.
            sessionException = e;
            disconnect();
            throw e;
        } catch (NXCException e) {
            log.warn("Failed to setup TCP proxy, NetXMS error code '{}'", e.getErrorCode());

            // These codes leave the session connected and are only rethrown, while any other code
            // is stored and drops the session, as an I/O failure does.
            switch (e.getErrorCode()) {
                case 9:
                case 80:
                case 172:
                case 4:
                    //usual scenario - device is unreachable, we do not want to process such NXCException
                    break;
                default:
                    //general error
                    sessionException = e;
                    disconnect();
                    break;
            }

            throw e;
        }
    }

    /**
     * address and port serve only the log line.
     */
    public synchronized void closeTcpProxy(TcpProxy tcpProxy, String address, int port) {
        log.trace("Closing TCP proxy for '{}:{}'", address, port);
        tcpProxy.close();
    }

    synchronized void connect() throws NXCException, IOException {
        log.trace("Connecting NetXMS session to '{}' with timeouts '{}'", config, properties);

        // A fresh session object is made on each attempt, and the fields below are set only after
        // login succeeds.
        NXCSession session = sessionFactory.get(config.getAddress(), config.getPort());
        try {
            session.setConnectTimeout(properties.getConnectTimeout());
            session.setCommandTimeout(properties.getCommandTimeout());

            session.connect(REQUIRED_COMPONENTS_VERSIONS);
            session.login(config.getUsername(), config.getPassword());
            this.nxcSession = session;
            this.sessionException = null;
            this.disconnectTimestamp = -1;
            // This must follow the assignment of nxcSession, because registerListener reads that
            // field.
            registerListener();

        } catch (IOException | NXCException e) {
            log.debug("Failed to connect to NetXMS server with '{}'", config, e);
            this.sessionException = e;
            // The half-open session was never stored in nxcSession, so disconnect() could not
            // reach it and it is closed here.
            session.disconnect();

            // Records the time of every failed attempt, so the next one waits for the reconnect delay.
            this.disconnectTimestamp = System.currentTimeMillis();
            // The timestamp is already set, so disconnect() keeps it and only drops a session held
            // from before, if there is one.
            disconnect();
            throw e;
        }
    }

    synchronized void disconnect() {
        log.debug("Disconnecting NetXMS session '{}'", config);

        if (disconnectTimestamp == -1) {
            disconnectTimestamp = System.currentTimeMillis(); //only the first disconnect since the last successful connect is recorded
        }

        if (nxcSession == null) {
            return;
        }

        nxcSession.disconnect();
        nxcSession = null;
    }

    private void registerListener() {
        // codes are NetXMS session notification codes
        nxcSession.addListener(n -> {
                    // For these three notification codes the listener stores an IOException naming
                    // code and subcode and drops the session, so the next setupProxy either
                    // reconnects or rethrows it.
                    if (n.getCode() == 1001
                            || n.getCode() == 1027
                            || n.getCode() == 1) {

                        String errorMessage = "NetXMS session disconnected internally, code: " + n.getCode() + " subCode: " + n.getSubCode();
                        sessionException = new IOException(errorMessage);
                        log.warn(errorMessage);

                        disconnect();
                    }
                }
        );
    }

    private boolean shouldReconnect() {
        return disconnectTimestamp + properties.getReconnectDelay() <= System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Gives address:port, which the provider and wrapper print in their log lines.
        return config.getAddress() + ":" + config.getPort();
    }
}
