/*
 * Stand-in for the product's central server, which can't be had here: a plain loopback TCP server speaking the
 * stand-in wire protocol (software.pritanor.tcp.JsonSocket / JsonCodec, see DravevanTcpClient) to one core.
 *
 * Usage: java -cp CLASSPATH standin.server.StandInServer [port] [accessKey]
 *   (or -Dstandin.server.port=7777 -Dstandin.server.key=...; defaults match stubs/examples/core.cfg).
 * Listens on 127.0.0.1, checks the access key of every handshake, answers the session sync with an empty ops set,
 * answers keep-alives, and prints every message the core sends as one JSON line on stdout (log lines go to stderr).
 * Standard input, one line each:
 *   a JSON message as the codec writes it ("@type")  sent to the core's main link once it has sent BootFinish
 *                                                    (ProxyCliResize / ProxyCliClose go to the proxy link)
 *   cli: TEXT                                        TEXT + newline sent as ProxyCliData on the latest proxy link
 *   sleep SECONDS                                    pause before the next line
 *   # ... or blank                                   ignored
 * Device bytes arriving on a proxy link are printed to stdout as text. The core reconnects after a drop; each new
 * main link is synchronised again. The server runs until killed, also after the end of standard input.
 */
package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import software.pritanor.core_api.negotiation.BootFinish;
import software.pritanor.core_api.negotiation.SessionSyncRequest;
import software.pritanor.core_api.negotiation.SessionSyncResponse;
import software.pritanor.tcp.JsonCodec;
import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp.KeepAliveResponse;
import software.pritanor.tcp_application.data.ProxyCliClose;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.data.ProxyCliResize;
import software.pritanor.tcp_application.negotiation.Handshake;
import software.pritanor.tcp_application.negotiation.HandshakeResult;

public final class StandInServer {

    static final String DEFAULT_KEY = "standin-core:standin-secret-0123456789";
    private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    private final String accessKey;
    private final Object lock = new Object();
    private JsonSocket main;
    private boolean booted;
    private volatile JsonSocket proxy;

    private StandInServer(String accessKey) {
        this.accessKey = accessKey;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.server.port", "7777"));
        StandInServer server = new StandInServer(args.length > 1 ? args[1] : System.getProperty("standin.server.key", DEFAULT_KEY));
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        log("listening on " + listener.getLocalSocketAddress());
        Thread acceptor = new Thread(() -> server.acceptLoop(listener), "standin-server-accept");
        acceptor.start();
        server.stdinLoop();
        acceptor.join();
    }

    private static void log(String text) {
        System.err.println("[standin-server] " + text);
    }

    private static boolean midLine;

    /** Device text as it comes; a JSON line always starts on a line of its own. */
    private static synchronized void print(String text, boolean json) {
        if (json && midLine) {
            OUT.print('\n');
        }
        OUT.print(json ? text + "\n" : text);
        OUT.flush();
        if (json || !text.isEmpty()) {
            midLine = !json && !text.endsWith("\n");
        }
    }

    private void acceptLoop(ServerSocket listener) {
        while (true) {
            try {
                Socket socket = listener.accept();
                new Thread(() -> serve(socket), "standin-server-link").start();
            } catch (IOException e) {
                log("accept failed: " + e);
                return;
            }
        }
    }

    private void serve(Socket raw) {
        JsonSocket socket = null;
        try {
            socket = new JsonSocket(raw);
            socket.setSoTimeout(10_000);
            JsonObject first = socket.read();
            if (!(first instanceof Handshake)) {
                socket.write(new HandshakeResult(false, null, "standin", "Expected a Handshake"));
                return;
            }
            Handshake handshake = (Handshake) first;
            if (!accessKey.equals(handshake.getAccessKey())) {
                log("refused " + handshake.getCoreId() + ": wrong access key");
                socket.write(new HandshakeResult(false, null, "standin", "Access key refused"));
                return;
            }
            String connectionId = UUID.randomUUID().toString();
            socket.write(new HandshakeResult(true, connectionId, "standin", null));
            socket.setSoTimeout(0);
            log("accepted " + handshake + " as " + connectionId);
            if (handshake.getProxyRequestId() == null) {
                mainLink(socket);
            } else {
                proxyLink(socket, handshake.getProxyRequestId());
            }
        } catch (IOException | RuntimeException e) {
            log("link " + raw.getRemoteSocketAddress() + " failed: " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private void mainLink(JsonSocket socket) throws IOException {
        synchronized (lock) {
            if (main != null) {
                main.close();
            }
            main = socket;
            booted = false;
        }
        try {
            JsonObject message;
            while ((message = socket.read()) != null) {
                print(JsonCodec.encode(message), true);
                if (message instanceof SessionSyncRequest) {
                    socket.write(new SessionSyncResponse());
                } else if (message instanceof KeepAliveRequest) {
                    socket.write(new KeepAliveResponse());
                } else if (message instanceof BootFinish) {
                    synchronized (lock) {
                        booted = main == socket;
                        lock.notifyAll();
                    }
                }
            }
        } finally {
            synchronized (lock) {
                if (main == socket) {
                    main = null;
                    booted = false;
                }
            }
            log("main link closed");
        }
    }

    private void proxyLink(JsonSocket socket, String requestId) throws IOException {
        proxy = socket;
        try {
            JsonObject message;
            while ((message = socket.read()) != null) {
                if (message instanceof ProxyCliData) {
                    byte[] data = ((ProxyCliData) message).getData();
                    print(data == null ? "" : new String(data, StandardCharsets.UTF_8), false);
                } else if (message instanceof KeepAliveRequest) {
                    socket.write(new KeepAliveResponse());
                } else {
                    print(JsonCodec.encode(message), true);
                    if (message instanceof ProxyCliClose) {
                        break;
                    }
                }
            }
        } finally {
            if (proxy == socket) {
                proxy = null;
            }
            log("proxy link " + requestId + " closed");
        }
    }

    private void stdinLoop() throws IOException, InterruptedException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            if (text.startsWith("sleep ")) {
                Thread.sleep((long) (Double.parseDouble(text.substring(6).trim()) * 1000));
            } else if (line.startsWith("cli: ")) {
                send(proxy, new ProxyCliData((line.substring(5) + "\n").getBytes(StandardCharsets.UTF_8)));
            } else {
                JsonObject message;
                try {
                    message = JsonCodec.decode(text);
                } catch (IOException e) {
                    log("not a message: " + e.getMessage());
                    continue;
                }
                send(message instanceof ProxyCliResize || message instanceof ProxyCliClose ? proxy : awaitMain(), message);
            }
        }
        log("end of standard input; still serving");
    }

    /** The current main link once its BootFinish has arrived (waits for the core to connect). */
    private JsonSocket awaitMain() throws InterruptedException {
        synchronized (lock) {
            while (!booted) {
                lock.wait();
            }
            return main;
        }
    }

    private static void send(JsonSocket socket, JsonObject message) {
        if (socket == null) {
            log("no link for " + message.getClass().getSimpleName() + ", dropped");
            return;
        }
        try {
            socket.write(message);
            log("sent " + message.getClass().getSimpleName());
        } catch (IOException e) {
            log("sending " + message.getClass().getSimpleName() + " failed: " + e);
        }
    }
}
