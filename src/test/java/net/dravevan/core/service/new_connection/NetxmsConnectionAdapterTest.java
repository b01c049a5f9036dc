/*
 * Checks that a telnet ConnectionAdapter built for a NetXMS proxy configuration connects and then
 * disconnects without throwing. ConnectionAdapterFactory receives the CLI and SSH properties and a
 * NetxmsSessionProvider that creates sessions with NXCSession::new. A local server socket supplies
 * the device's port.
 */
package net.dravevan.core.service.new_connection;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;
import static org.mockito.Mockito.mock;

import java.net.InetAddress;
import java.net.ServerSocket;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;

import org.junit.jupiter.api.Test;
import org.netxms.client.NXCSession;
import org.springframework.scheduling.TaskScheduler;

import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;

/** Connection adapters that reach the device through a NetXMS TCP proxy. */
class NetxmsConnectionAdapterTest {

    @Test
    void telnetThroughTheProxyDisconnects() throws Exception {
        // Port 0 picks a free port, and binding to loopback keeps the device socket local;
        // try-with-resources closes it when the test ends.
        try (ServerSocket device = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NetxmsSessionProvider sessions = new NetxmsSessionProvider(new NetxmsProperties(5000, 5000, 0, 60000),
                    NXCSession::new, mock(TaskScheduler.class));
            ConnectionAdapter telnet = new ConnectionAdapterFactory(CliProperties.builder().connectTimeout(5000).build(),
                    new SshProperties(), sessions).createConnectionAdapter("127.0.0.1", device.getLocalPort(),
                    ConnectionType.TELNET, new NetxmsProxyConfig("127.0.0.1", 4701, "nx", "nx", 7L));
            // The authentication manager is a mock with no behaviour configured.
            telnet.connectAndAuthenticate(mock(ConnectionAuthenticationManager.class));
            assertThat(telnet.isConnected()).isTrue();

            assertThatCode(telnet::disconnect).doesNotThrowAnyException();
            // After disconnect the adapter must report itself as not connected.
            assertThat(telnet.isConnected()).isFalse();
        }
    }
}
