/*
 * Opens device CLI sessions through the ProxyCliService bean of a core started once for the whole
 * class. It then follows the session through the receive and close listeners that the accept
 * callback installs. open returns the session only if the accept callback has already run. waitFor
 * polls the text collected on screen. Tests then send a command, close the session, or read the
 * close reason.
 */
package net.dravevan.core.service.proxy_cli;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dravevan.core.support.EmbeddedCoreSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.pritanor.tcp_application.ProxyCliService;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.server.ServerProxyCliConnection;

/** A host opens device CLI sessions through the embedded core's ProxyCliService bean. */
class EmbeddedProxyCliServiceTest {

    /**
     * Started once in start and closed in stop, so both tests share one core.
     */
    private static EmbeddedCoreSupport core;

    @BeforeAll
    static void start() throws Exception {
        core = EmbeddedCoreSupport.start();
    }

    @AfterAll
    static void stop() throws Exception {
        core.close();
    }

    /**
     * StringBuffer is synchronized, so the receive listener's appends and the reads in waitFor
     * need no extra locking.
     */
    private final StringBuffer screen = new StringBuffer();
    /**
     * Completed with the close reason the close listener passes in; a close from the host side
     * gives null.
     */
    private final CompletableFuture<ProxyCliCloseReason> closed = new CompletableFuture<>();

    private ServerProxyCliConnection open(ConnectionType type, int port, String password) {
        CompletableFuture<ServerProxyCliConnection> session = new CompletableFuture<>();
        core.context.getBean(ProxyCliService.class).openProxyCliConnection(EmbeddedCoreSupport.ADDRESS, port, type,
                new Credential(EmbeddedCoreSupport.USER, password, null), null, connection -> {
                    connection.setReceiveListener(data -> screen.append(
                            new String(((ProxyCliData) data).getData(), StandardCharsets.UTF_8)));
                    connection.setCloseListener(closed::complete);
                    session.complete(connection);
                }, () -> session.completeExceptionally(new AssertionError("refused")));
        // getNow(null) returns null if neither callback has run yet. If the refusal callback ran,
        // it throws a CompletionException wrapping the AssertionError.
        return session.getNow(null);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times at 100 ms, about 20 seconds, before the final assertion reports
        // the screen text.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertThat(condition.getAsBoolean()).as("screen: %s", screen).isTrue();
    }

    @Test
    void telnetSessionShowsLoginOutputAndAnswersACommand() throws Exception {
        ServerProxyCliConnection session = open(ConnectionType.TELNET, core.telnetPort, EmbeddedCoreSupport.PASSWORD);
        waitFor(() -> screen.toString().endsWith("R1>"));

        assertThat(session.send("show version\r\n".getBytes(StandardCharsets.UTF_8))).isTrue();
        waitFor(() -> screen.toString().contains("Configuration register"));
        assertThat(screen.toString()).contains("Cisco IOS Software");

        session.close();
        // The host closed the session itself, so the reason passed to the close listener is null.
        assertThat(closed.get(5, TimeUnit.SECONDS)).isNull();
        assertThat(session.isOpen()).isFalse();
    }

    @Test
    void refusedCredentialClosesTheSessionWithCredentialError() throws Exception {
        // The wrong password is refused over SSH, and the session closes with
        // PROTOCOL_CREDENTIAL_ERROR within 20 seconds.
        open(ConnectionType.SSH, core.sshPort, "wrong");
        assertThat(closed.get(20, TimeUnit.SECONDS)).isEqualTo(ProxyCliCloseReason.PROTOCOL_CREDENTIAL_ERROR);
    }
}
