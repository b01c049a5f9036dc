/*
 * Runs the core in-process for tests as a Spring context without a web server, next to a device on
 * two free loopback ports, and records every response the core returns. start picks the ports,
 * runs the device on a daemon thread, and waits until both ports accept connections. It then
 * builds the context with its log and config file inside a new temp dir. send passes each request
 * to the RequestReceiver bean with responses::add as the callback. received and await then read
 * that shared list by response type and operation id; close shuts the context and deletes the temp
 * dir.
 */
package net.dravevan.core.support;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dravevan.core.CoreApplication;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.context.ConfigurableApplicationContext;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.CoreResponse;
import software.pritanor.core_api.RequestReceiver;

import standin.device.StandInDevice;

/**
 * The core as a host embeds it (CoreApplication without the standalone profile, log in a temp dir), a stand-in
 * device on free loopback ports, and every response the core sends, collected.
 */
public final class EmbeddedCoreSupport implements AutoCloseable {

    public static final String ADDRESS = "127.0.0.1";
    public static final String USER = "admin";
    public static final String PASSWORD = "admin";
    public static final String ENABLE_PASSWORD = "enable";

    public final ConfigurableApplicationContext context;
    public final Path logDir;
    public final int sshPort;
    public final int telnetPort;
    /**
     * A copy-on-write list because the core appends from its own threads while await iterates;
     * each iteration works on a snapshot, so no ConcurrentModificationException.
     */
    public final List<CoreResponse> responses = new CopyOnWriteArrayList<>();

    private EmbeddedCoreSupport(Path logDir, int sshPort, int telnetPort, String... properties) {
        this.logDir = logDir;
        this.sshPort = sshPort;
        this.telnetPort = telnetPort;
        // The log ends up as logDir/core.log (path plus name, which log() reads), and the config
        // path points at core.cfg in the same temp dir, so every instance gets its own config.
        List<String> args = new ArrayList<>(List.of("--logging.file.path=" + logDir, "--logging.file.name=core",
                "--dravevan.core.config.path=" + logDir.resolve("core.cfg")));
        // Extra properties become command-line arguments after the defaults, e.g. "a.b=1" turns
        // into "--a.b=1".
        Stream.of(properties).map(p -> "--" + p).forEach(args::add);
        // Spring Boot's logging system is the core's own, as the launcher sets it; the property is put back after start.
        String previous = System.setProperty(LoggingSystem.SYSTEM_PROPERTY, ConfigurableLogbackLoggingSystem.class.getName());
        try {
            context = new SpringApplicationBuilder(CoreApplication.class).web(WebApplicationType.NONE)
                    .run(args.toArray(String[]::new));
        } finally {
            // A previous value of null means the property was unset; it must be cleared, since
            // System.setProperty throws on a null value.
            if (previous == null) {
                System.clearProperty(LoggingSystem.SYSTEM_PROPERTY);
            } else {
                System.setProperty(LoggingSystem.SYSTEM_PROPERTY, previous);
            }
        }
    }

    /**
     * Starts the stand-in device (admin/admin, enable password "enable") and the core; properties are "key=value".
     */
    public static EmbeddedCoreSupport start(String... properties) throws Exception {
        int ssh = freePort();
        int telnet = freePort();
        // An exception from the device ends only this thread; start then notices it through
        // awaitListening timing out.
        Thread device = new Thread(() -> {
            try {
                StandInDevice.main(new String[]{"--address", ADDRESS, "--ssh-port", "" + ssh, "--telnet-port", "" + telnet});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "stand-in-device");
        // Daemon, so a device still running after the tests does not keep the JVM alive.
        device.setDaemon(true);
        device.start();
        awaitListening(ssh);
        awaitListening(telnet);
        return new EmbeddedCoreSupport(Files.createTempDirectory("core-log"), ssh, telnet, properties);
    }

    public static int freePort() throws IOException {
        // Port 0 lets the OS choose any free port on the loopback address; the socket is closed
        // again before the number is returned.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(ADDRESS))) {
            return socket.getLocalPort();
        }
    }

    private static void awaitListening(int port) throws InterruptedException {
        // Up to 100 connect attempts 100 ms apart, about 10 seconds, before giving up; a
        // connection that succeeds is closed at once.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket(ADDRESS, port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stand-in device not listening on " + port);
    }

    /**
     * Hands the request to the core's RequestReceiver bean with the collecting receiver, after giving it a random
     * operation id and zone "zone" where it has none; returns the operation id.
     */
    public String send(CoreRequest request) {
        // Ids the caller set are kept; only null ones are filled in.
        if (request.getOpId() == null) {
            request.setOpId(UUID.randomUUID().toString());
        }
        if (request.getZoneId() == null) {
            request.setZoneId("zone");
        }
        context.getBean(RequestReceiver.class).receiveRequest(request, responses::add);
        return request.getOpId();
    }

    /**
     * Filters by type before casting; opId must not be null, and responses with a null operation
     * id never match.
     */
    public <T extends CoreResponse> List<T> received(Class<T> type, String opId) {
        return responses.stream().filter(type::isInstance).map(type::cast)
                .filter(r -> opId.equals(r.getOpId())).collect(Collectors.toList());
    }

    /**
     * Waits up to timeoutMillis for a response of the type and operation that matches; fails when none comes.
     */
    public <T extends CoreResponse> T await(Class<T> type, String opId, Predicate<T> matching, long timeoutMillis)
            throws InterruptedException {
        // The do-while checks the list at least once, even with a timeout of 0. Every pass rescans
        // all responses from the start and consumes none, so a later call can return the same
        // response again. The 50 ms sleep comes before the deadline check, so the wait can run up
        // to about 50 ms past it.
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            for (T response : received(type, opId)) {
                if (matching.test(response)) {
                    return response;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no " + type.getSimpleName() + " for '" + opId + "' within " + timeoutMillis
                + " ms; received " + responses);
    }

    public <T extends CoreResponse> T await(Class<T> type, String opId) throws InterruptedException {
        // First response of that type for the operation, waiting up to two minutes.
        return await(type, opId, r -> true, 120_000);
    }

    public String log() throws IOException {
        // Reads the whole file at once; Files.readString throws NoSuchFileException if core.log
        // does not exist yet.
        return Files.readString(logDir.resolve("core.log"));
    }

    @Override
    public void close() throws IOException {
        // The walk is sorted in reverse, so every path comes before its parent directory, and
        // directories are empty when they are deleted; failed deletions are ignored.
        context.close();
        try (Stream<Path> files = Files.walk(logDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
