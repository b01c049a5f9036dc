/*
 * Stand-in for a host program that embeds the core. With a stand-in device running (admin/admin, enable "enable"):
 *   java -cp target/classes:$(cat target/classpath.txt) standin.host.EmbeddedHostExample [sshPort, default 2222]
 * It starts CoreApplication without the standalone profile, backs the device up through the RequestReceiver bean,
 * opens one CLI session to it through the ProxyCliService bean, prints what comes back and exits.
 */
package standin.host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import net.dravevan.core.CoreApplication;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.context.ConfigurableApplicationContext;

import software.pritanor.core_api.RequestReceiver;
import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.backup.BackupDeviceDto;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.tcp_application.ProxyCliService;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.ProxyCliData;
import software.pritanor.tcp_application.server.ServerProxyCliConnection;

public final class EmbeddedHostExample {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2222;
        // The core's logging system, as CoreMain installs it; its file log goes to a temporary folder here.
        System.setProperty(LoggingSystem.SYSTEM_PROPERTY, ConfigurableLogbackLoggingSystem.class.getName());
        ConfigurableApplicationContext core = new SpringApplicationBuilder(CoreApplication.class)
                .web(WebApplicationType.NONE).run("--spring.main.banner-mode=off", "--logging.level.root=WARN",
                        "--logging.file.path=" + Files.createTempDirectory("embedded-core"));
        Connection connection = new Connection();
        connection.setConnectorType(ConnectorType.SSH);
        connection.setPort(new Port(port));
        connection.setCredentials(Credential.newPasswordCredential(1, "admin", "admin"));
        connection.setEnablePassword(new CliModeChangePassword(1, "enable"));
        BackupDeviceDto device = new BackupDeviceDto();
        device.setUuid("device-r1");
        device.setAddress("127.0.0.1");
        device.setDeviceType(DeviceType.CISCO_IOS_ROUTER);
        device.setConnections(Set.of(connection));
        OperationBackupStartRequest backup = new OperationBackupStartRequest();
        backup.setOpId("op-1");
        backup.setZoneId("zone-1");
        backup.getDevices().add(device);
        CountDownLatch finished = new CountDownLatch(1);
        core.getBean(RequestReceiver.class).receiveRequest(backup, response -> {
            System.out.println("core -> host: " + response);
            if (response instanceof BackupJobFinishedMessage) {
                ((BackupJobFinishedMessage) response).getResult().getBackup().forEach(segment ->
                        System.out.print(new String(segment.getContent(), StandardCharsets.UTF_8)));
                finished.countDown();
            }
        });
        finished.await(2, TimeUnit.MINUTES);
        StringBuffer screen = new StringBuffer();
        AtomicReference<ServerProxyCliConnection> cli = new AtomicReference<>();
        // onSuccess runs before this call returns, with the host's end of the session; the device login follows.
        core.getBean(ProxyCliService.class).openProxyCliConnection("127.0.0.1", port, ConnectionType.SSH,
                new software.pritanor.tcp_application.data.Credential("admin", "admin", null), null, session -> {
                    session.setReceiveListener(data -> screen.append(new String(((ProxyCliData) data).getData(),
                            StandardCharsets.UTF_8)));
                    cli.set(session);
                }, () -> System.out.println("CLI session refused"));
        Thread.sleep(3_000);
        System.out.println("login output: " + screen);
        screen.setLength(0);
        cli.get().send("show version\r".getBytes(StandardCharsets.UTF_8));
        Thread.sleep(2_000);
        System.out.println("answer: " + screen);
        cli.get().close();
        core.close();
    }
}
