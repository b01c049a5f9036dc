/*
 * Drives a standalone core the way the server does. The test sends a ProxyCliRequest, expects an
 * accepted ProxyCliRequestResult with the same id, and then takes the proxy link that carries that
 * id. request performs this exchange. readUntil gathers ProxyCliData payloads into screen text
 * until a marker appears. The tests check a working SSH session and a device port nobody listens
 * on.
 */
package net.dravevan.core.service.proxy_cli;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;

import net.dravevan.core.support.EmbeddedCoreSupport;
import net.dravevan.core.support.StandaloneCoreSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.pritanor.core_api.negotiation.BootFinish;
import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.ProxyCliClose;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.data.ProxyCliRequest;
import software.pritanor.tcp_application.data.ProxyCliRequestResult;

/**
 * The server asks the standalone core for a device CLI session; the core accepts, opens a proxy link tagged
 * with the request id and relays between that link and the device.
 */
class RemoteProxyCliServiceTest {

    private static StandaloneCoreSupport core;

    @BeforeAll
    static void start() throws Exception {
        core = StandaloneCoreSupport.start();
        // Waits for BootFinish so that every test starts against a core that has finished its
        // boot.
        core.next(BootFinish.class, 20_000);
    }

    @AfterAll
    static void stop() throws Exception {
        core.close();
    }

    private JsonSocket request(String id, int port) throws Exception {
        core.send(new ProxyCliRequest(id, EmbeddedCoreSupport.ADDRESS, port, ConnectionType.SSH,
                new Credential(EmbeddedCoreSupport.USER, EmbeddedCoreSupport.PASSWORD, null), null));
        // Waits up to 10 seconds for the result and requires that it accepts the same id.
        ProxyCliRequestResult result = core.next(ProxyCliRequestResult.class, 10_000);
        assertThat(result.getId()).isEqualTo(id);
        assertThat(result.isAccepted()).isTrue();
        JsonSocket link = core.proxyLink(id, 10_000);
        // A 20 second read timeout stops a silent link from blocking readUntil or link.read
        // forever.
        link.setSoTimeout(20_000);
        return link;
    }

    private static String readUntil(JsonSocket link, String end) throws Exception {
        StringBuilder screen = new StringBuilder();
        // Keeps reading until the accumulated text contains end. Any message that is not
        // ProxyCliData fails with the screen text collected so far.
        while (!screen.toString().contains(end)) {
            JsonObject message = link.read();
            assertThat(message).as("screen so far: %s", screen).isInstanceOf(ProxyCliData.class);
            screen.append(new String(((ProxyCliData) message).getData(), StandardCharsets.UTF_8));
        }
        return screen.toString();
    }

    @Test
    void sessionRelaysLoginOutputAndCommandAnswer() throws Exception {
        JsonSocket link = request("cli-1", core.sshPort);
        assertThat(readUntil(link, "R1>")).endsWith("R1>");

        // Only "\r" is sent here. The echoed "show version" in the next read shows that the device
        // saw the command.
        link.write(new ProxyCliData("show version\r".getBytes(StandardCharsets.UTF_8)));
        assertThat(readUntil(link, "Configuration register")).contains("show version", "Cisco IOS Software");
        link.close();
    }

    @Test
    void unreachableDeviceClosesTheLinkWithConnectionError() throws Exception {
        // freePort gives a port with no listener, so the core accepts the request but the device
        // connection fails.
        JsonSocket link = request("cli-2", EmbeddedCoreSupport.freePort());
        // The first message on the link is a ProxyCliClose carrying PROTOCOL_CONNECTION_ERROR, not
        // CLI data.
        assertThat(link.read()).isInstanceOfSatisfying(ProxyCliClose.class,
                close -> assertThat(close.getReason()).isEqualTo(ProxyCliCloseReason.PROTOCOL_CONNECTION_ERROR));
    }
}
