/*
 * Order matters in the constructor. It picks a port, starts listening on it, writes core.cfg with
 * that address, port and key, and only then starts the standalone context, so the core finds a
 * listener when it connects. Each accepted connection is served on its own daemon thread, whose
 * first read must be a Handshake. A link carrying a proxy request id is parked in proxyLinks; any
 * other link becomes main, and its messages go to received. Tests read with next, write with send,
 * take proxy links with proxyLink, and can cut and reopen the listener with restartServer.
 */
package net.dravevan.core.support;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.dravevan.core.CoreApplication;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.context.ConfigurableApplicationContext;

import software.pritanor.core_api.negotiation.SessionSyncRequest;
import software.pritanor.core_api.negotiation.SessionSyncResponse;
import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp.KeepAliveResponse;
import software.pritanor.tcp_application.negotiation.Handshake;
import software.pritanor.tcp_application.negotiation.HandshakeResult;

import standin.device.StandInDevice;

/**
 * The core started as CoreMain starts it (standalone profile), connected to a small test-side server on loopback
 * that accepts the handshake, answers session syncs with no ops and keep-alives, and queues everything else the core
 * sends on its main link; proxy links are kept by request id. A stand-in device listens on SSH.
 */
public final class StandaloneCoreSupport implements AutoCloseable {

    /**
     * Written into core.cfg and compared with each handshake's access key; a handshake with
     * another key still gets a HandshakeResult, with false as its first argument.
     */
    private static final String KEY = "core-1:0123456789abcdef";

    public final int sshPort;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    /**
     * One queue per proxy request id, made by whichever side comes first (serving thread or
     * proxyLink) through computeIfAbsent. A link that arrives before the test asks is kept, and a
     * test that asks first waits for it.
     */
    private final Map<String, BlockingQueue<JsonSocket>> proxyLinks = new ConcurrentHashMap<>();
    private final Path dir;
    private final int port;
    /**
     * Volatile because it is assigned on whichever thread runs listen but closed from the test
     * thread.
     */
    private volatile ServerSocket server;
    /**
     * Written by a serving thread, read by send, restartServer and the test thread.
     */
    private volatile JsonSocket main;
    private final ConfigurableApplicationContext context;

    private StandaloneCoreSupport(int sshPort) throws Exception {
        this.sshPort = sshPort;
        dir = Files.createTempDirectory("core-standalone");
        // Chosen once and reused by restartServer, so the port written into core.cfg stays valid
        // after a restart.
        port = EmbeddedCoreSupport.freePort();
        listen();
        Files.writeString(dir.resolve("core.cfg"),
                "dravevan.address=127.0.0.1\ndravevan.port=" + port + "\ndravevan.access.key=" + KEY + "\n");
        String previous = System.setProperty(LoggingSystem.SYSTEM_PROPERTY, ConfigurableLogbackLoggingSystem.class.getName());
        try {
            // Unlike EmbeddedCoreSupport, this context runs with the standalone profile and
            // without extra properties; the config path is the core.cfg written above.
            context = new SpringApplicationBuilder(CoreApplication.class).web(WebApplicationType.NONE)
                    .profiles("standalone").run("--logging.file.path=" + dir, "--logging.file.name=core",
                            "--dravevan.core.config.path=" + dir.resolve("core.cfg"));
        } finally {
            if (previous == null) {
                System.clearProperty(LoggingSystem.SYSTEM_PROPERTY);
            } else {
                System.setProperty(LoggingSystem.SYSTEM_PROPERTY, previous);
            }
        }
    }

    /** Starts a stand-in device (admin/admin, enable password "enable"), the server and the core. */
    public static StandaloneCoreSupport start() throws Exception {
        int ssh = EmbeddedCoreSupport.freePort();
        daemon(() -> {
            try {
                StandInDevice.main(new String[]{"--address", EmbeddedCoreSupport.ADDRESS, "--ssh-port", "" + ssh,
                        "--telnet-port", "0"});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The first successful connect to the device's SSH port leads straight to construction;
        // only the SSH port is awaited.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(EmbeddedCoreSupport.ADDRESS, ssh)) {
                return new StandaloneCoreSupport(ssh);
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in device not listening on " + ssh);
    }

    /**
     * Every helper thread is a daemon, so acceptors and links left running do not keep the JVM
     * alive.
     */
    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "standalone-support");
        thread.setDaemon(true);
        thread.start();
    }

    private void listen() throws IOException, InterruptedException {
        ServerSocket socket = new ServerSocket();
        // Reuse lets the same port be bound again soon after restartServer closes the old
        // listener.
        socket.setReuseAddress(true);
        // A listener closed while its acceptor blocks frees the port a moment later.
        for (int i = 0; !socket.isBound(); i++) {
            try {
                socket.bind(new InetSocketAddress(InetAddress.getByName(EmbeddedCoreSupport.ADDRESS), port));
            } catch (BindException e) {
                // With i counting from 0, a bind can fail 50 times with a 100 ms pause each, about
                // 5 seconds; the 51st failure is rethrown.
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server = socket;
        daemon(() -> {
            // Each accepted link gets its own thread, so accepting goes on; closing the listener
            // makes accept throw, which ends this thread.
            while (!socket.isClosed()) {
                try {
                    Socket link = socket.accept();
                    daemon(() -> serve(link));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serve(Socket raw) {
        try {
            JsonSocket link = new JsonSocket(raw);
            Handshake handshake = (Handshake) link.read();
            // Every handshake is answered, whether its key matches or not, with a fresh random id.
            link.write(new HandshakeResult(KEY.equals(handshake.getAccessKey()), UUID.randomUUID().toString(), "test", null));
            // Proxy links are handed over unread and left open; reading and writing on them is up
            // to the test through proxyLink.
            if (handshake.getProxyRequestId() != null) {
                proxyLinks.computeIfAbsent(handshake.getProxyRequestId(), id -> new LinkedBlockingQueue<>()).add(link);
                return;
            }
            // Each link without a proxy id replaces main, so after restartServer the core's next
            // main connection is the one send writes to.
            main = link;
            JsonObject message;
            // read gives null at end of stream, which ends the loop.
            while ((message = link.read()) != null) {
                // Keep-alives are answered here and never queued, so next never sees them.
                if (message instanceof KeepAliveRequest) {
                    link.write(new KeepAliveResponse());
                    continue;
                }
                // Session syncs are queued before they are answered, so tests can still wait for
                // them; the answer is a new SessionSyncResponse with nothing set.
                received.add(message);
                if (message instanceof SessionSyncRequest) {
                    link.write(new SessionSyncResponse());
                }
            }
        } catch (IOException e) {
            // link or test over
        }
    }

    /** The next message of that type the core sent on its main link (others before it are dropped). */
    public <T extends JsonObject> T next(Class<T> type, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        JsonObject message;
        // Each poll waits only for the time left, never less than 0, and messages of other types
        // are dropped for good. E.g. with a 1000 ms timeout and a wrong-type message at 300 ms,
        // the next poll waits at most about 700 ms.
        while ((message = received.poll(Math.max(end - System.currentTimeMillis(), 0), TimeUnit.MILLISECONDS)) != null) {
            if (type.isInstance(message)) {
                return type.cast(message);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " within " + timeoutMillis + " ms");
    }

    public void send(JsonObject message) throws IOException {
        // main stays null until the core's main link has sent its handshake, so calling this
        // earlier throws NullPointerException.
        main.write(message);
    }

    public JsonSocket proxyLink(String requestId, long timeoutMillis) throws InterruptedException {
        // Each call takes one link out of that id's queue; a second link with the same id waits
        // for the next call.
        JsonSocket link = proxyLinks.computeIfAbsent(requestId, id -> new LinkedBlockingQueue<>())
                .poll(timeoutMillis, TimeUnit.MILLISECONDS);
        if (link == null) {
            throw new AssertionError("no proxy link for " + requestId);
        }
        return link;
    }

    /** Stops the server (listener and main link) and starts it again on the same port. */
    public void restartServer() throws IOException, InterruptedException {
        server.close();
        // Closing main makes its serving thread's read fail and end, so the core's current main
        // link is cut; listen then binds the same port again.
        main.close();
        listen();
    }

    @Override
    public void close() throws IOException {
        context.close();
        // The server is closed after the context; the temp dir is then removed children first, as
        // in EmbeddedCoreSupport.
        server.close();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
