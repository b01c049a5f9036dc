/*
 * End-to-end tests on an embedded core: each request is decoded from JSON, sent to the core, and
 * the test waits for the matching finished message. Both requests carry the proxy data block and
 * the shared connection options, so device connections go through the proxy session. One test runs
 * a discovery and then a backup of the discovered router over SSH. The other sends the backup to a
 * free port and expects NX_AGENT_DEVICE_CONNECTION_ERROR. The core is started once for the class
 * and closed after all its tests.
 */
package net.dravevan.core.service.connection.netxms;

import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;

import net.dravevan.core.support.EmbeddedCoreSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.core_api.operation.discovery.DiscoveryJobFinishedMessage;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.tcp.JsonCodec;

/**
 * Discovery and backup whose requests carry NetXMS proxy data reach the stand-in device through the NetXMS
 * session and its TCP proxy (the NetXMS stand-in connects the proxy straight to the target).
 */
class NetxmsProxyJobsTest {

    private static final String NETXMS = """
            "netxmsProxyData":{"address":"127.0.0.1","port":4701,"username":"nx","password":"nx","tcpProxyNodeId":7}""";
    /**
     * The backslash at the line end joins the two lines without a newline, and
     * interConnectionDelay 0 lets the backup right after discovery start without waiting.
     */
    private static final String OPTIONS = """
            "connectionOptions":{"connectTimeout":5000,"expectTimeout":10000,"maxBackupTimeout":60000,\
            "interConnectionDelay":0,"sshVersionValidationTimeout":5000}""";

    /**
     * Shared by both tests, so its ports and session stay the same for discovery and backup.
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
     * Builds a backup request for one router on the given port, with login and enable credentials;
     * the String that send returns is what await uses to pick out the finished message.
     */
    private String backup(int port) throws Exception {
        return core.send((CoreRequest) JsonCodec.decode("""
                {"@type":"software.pritanor.core_api.operation.backup.OperationBackupStartRequest","devices":[
                {"uuid":"r1","address":"127.0.0.1","deviceType":"CISCO_IOS_ROUTER","connections":[{"connectorType":"SSH",
                "port":{"portNumber":%d},"credentials":{"id":1,"username":"admin","password":"admin","authMethod":"PASSWORD"},
                "enablePassword":{"id":1,"password":"enable"}}]}],%s,%s}""".formatted(port, OPTIONS, NETXMS)));
    }

    @Test
    void discoveryAndBackupGoThroughTheNetxmsProxy() throws Exception {
        // SSH and Telnet are both offered on the core's ports, so two connect results are
        // expected, and neither may carry an error.
        String discovery = core.send((CoreRequest) JsonCodec.decode("""
                {"@type":"software.pritanor.core_api.operation.discovery.OperationDiscoveryStartRequest",
                "devices":[{"uuid":"r1","address":"127.0.0.1"}],
                "commonCredentials":[{"id":1,"username":"admin","password":"admin","authMethod":"PASSWORD"}],
                "cliModeChangePasswords":[{"id":2,"password":"enable"}],
                "commonConnectorConfigs":[{"type":"SSH","ports":[{"portNumber":%d}]},
                {"type":"TELNET","ports":[{"portNumber":%d}]}],%s,%s}"""
                .formatted(core.sshPort, core.telnetPort, OPTIONS, NETXMS)));
        DiscoveryJobFinishedMessage discovered = core.await(DiscoveryJobFinishedMessage.class, discovery);
        assertThat(discovered.getResult().getRuntimeError()).isNull();
        assertThat(discovered.getResult().getServiceConnectResults()).hasSize(2).allMatch(r -> r.getError() == null);
        assertThat(discovered.getResult().getDeviceInfoResult().getDeviceType()).isEqualTo(DeviceType.CISCO_IOS_ROUTER);

        // The backup uses the SSH port that discovery used, and its first file must hold the
        // router configuration lines.
        BackupJobFinishedMessage backedUp = core.await(BackupJobFinishedMessage.class, backup(core.sshPort));
        assertThat(backedUp.getResult().getError()).isNull();
        assertThat(new String(backedUp.getResult().getBackup().get(0).getContent(), StandardCharsets.UTF_8))
                .contains("hostname R1", "interface GigabitEthernet0/1");
    }

    @Test
    void deviceThatTheProxyCannotReachIsANetxmsError() throws Exception {
        // freePort supplies a port the proxy cannot reach, and the test expects a proxy-specific
        // backup error rather than a general connection error.
        BackupJobFinishedMessage failed = core.await(BackupJobFinishedMessage.class,
                backup(EmbeddedCoreSupport.freePort()));
        assertThat(failed.getResult().getError()).isEqualTo(BackupError.NX_AGENT_DEVICE_CONNECTION_ERROR);
    }
}
