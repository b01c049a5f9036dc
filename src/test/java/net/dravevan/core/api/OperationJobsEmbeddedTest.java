/*
 * Runs discovery, backup, push and network scan operations end to end through one embedded core.
 * The core is started once for the class and shared by every test. Each helper builds a start
 * request aimed at ADDRESS and passes it to core.send. It then blocks in core.await for the reply
 * types of that operation, keyed by the request's op id. The push test calls the backup helper
 * afterwards to read the running config back, so it depends on pushed commands still being on the
 * device when the next operation runs.
 */
package net.dravevan.core.api;

import static net.dravevan.core.support.EmbeddedCoreSupport.ADDRESS;
import static net.dravevan.core.support.EmbeddedCoreSupport.ENABLE_PASSWORD;
import static net.dravevan.core.support.EmbeddedCoreSupport.PASSWORD;
import static net.dravevan.core.support.EmbeddedCoreSupport.USER;
import static org.assertj.core.api.Assertions.assertThat;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.dravevan.core.support.EmbeddedCoreSupport;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.JobStartedMessage;
import software.pritanor.core_api.operation.OperationStartResponse;
import software.pritanor.core_api.operation.backup.BackupDeviceDto;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.core_api.operation.backup.BackupJobResult;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;
import software.pritanor.core_api.operation.discovery.DiscoveryJobFinishedMessage;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.OperationDiscoveryStartRequest;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.DeviceDto;
import software.pritanor.core_api.operation.push.OperationPushStartRequest;
import software.pritanor.core_api.operation.push.PushCommandOutput;
import software.pritanor.core_api.operation.push.PushDeviceDto;
import software.pritanor.core_api.operation.push.PushJobFinishedMessage;
import software.pritanor.core_api.operation.push.PushJobResult;
import software.pritanor.core_api.operation.scan.AddressScanJobFinishedMessage;
import software.pritanor.core_api.operation.scan.NetworkScanJobResult;
import software.pritanor.core_api.operation.scan.OperationNetworkScanStartRequest;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;
import software.pritanor.core_api.shared.DeviceType;

/**
 * Discovery, backup, push and network scan through the embedded core against the stand-in device.
 */
class OperationJobsEmbeddedTest {

    /**
     * Set in start before any test runs and closed in stop after all of them, so tests share its
     * ports and device state and must not close or replace it.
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
     * Builds a connector setting for one connector type restricted to a single port; discovery and
     * the scan use it to aim each connector type at a chosen port.
     */
    private static ConnectorConfig connector(ConnectorType type, int port) {
        ConnectorConfig config = new ConnectorConfig();
        config.setType(type);
        config.setPorts(Set.of(new Port(port)));
        return config;
    }

    /**
     * SSH connection for backup and push jobs; the same enable password, with id 1, is given for
     * both the enable and the configure mode changes.
     */
    private static Connection sshConnection() {
        Connection connection = new Connection();
        connection.setConnectorType(ConnectorType.SSH);
        connection.setPort(new Port(core.sshPort));
        connection.setCredentials(Credential.newPasswordCredential(1, USER, PASSWORD));
        connection.setEnablePassword(new CliModeChangePassword(1, ENABLE_PASSWORD));
        connection.setConfigurePassword(new CliModeChangePassword(1, ENABLE_PASSWORD));
        return connection;
    }

    /**
     * Discovers one device at ADDRESS, offering the given credentials as common credentials, and
     * returns the finished job's result after checking that the job was accepted and started.
     */
    private static DiscoveryJobResult discover(Credential... credentials) throws Exception {
        OperationDiscoveryStartRequest request = new OperationDiscoveryStartRequest();
        DeviceDto device = new DeviceDto();
        device.setUuid(UUID.randomUUID().toString());
        device.setAddress(ADDRESS);
        request.getDevices().add(device);
        // LinkedHashSet keeps the argument order, which the first test relies on when it puts a
        // refused credential ahead of the valid one.
        request.setCommonCredentials(new LinkedHashSet<>(List.of(credentials)));
        request.getCliModeChangePasswords().add(new CliModeChangePassword(1, ENABLE_PASSWORD));
        request.getCommonConnectorConfigs().add(connector(ConnectorType.SSH, core.sshPort));
        core.send(request);

        // The device uuid is used as the job id, so the accepted job list and the started message
        // are both checked against it before the finished message is awaited.
        assertThat(core.await(OperationStartResponse.class, request.getOpId()).getAcceptedJobs()).containsExactly(device.getUuid());
        assertThat(core.await(JobStartedMessage.class, request.getOpId()).getJobId()).isEqualTo(device.getUuid());
        return core.await(DiscoveryJobFinishedMessage.class, request.getOpId()).getResult();
    }

    /**
     * Backs up one device over SSH and returns the content of the first backup entry decoded as
     * UTF-8; the calling test fails if the job reports an error or a runtime error.
     */
    private static String backup() throws Exception {
        OperationBackupStartRequest request = new OperationBackupStartRequest();
        BackupDeviceDto device = new BackupDeviceDto();
        device.setUuid(UUID.randomUUID().toString());
        device.setAddress(ADDRESS);
        device.setDeviceType(DeviceType.CISCO_IOS_ROUTER);
        device.getConnections().add(sshConnection());
        request.getDevices().add(device);
        core.send(request);

        BackupJobResult result = core.await(BackupJobFinishedMessage.class, request.getOpId()).getResult();
        assertThat(result.getError()).isNull();
        assertThat(result.getRuntimeError()).isNull();
        // Only the first backup entry is read; an empty backup list throws here instead of
        // returning text.
        return new String(result.getBackup().get(0).getContent(), StandardCharsets.UTF_8);
    }

    @Test
    void discoveryTriesTheCredentialsAndFindsACiscoIosRouter() throws Exception {
        // Credential 1 carries a wrong password, so a success reported for credential 2 shows that
        // discovery moves on to the next credential after a refusal.
        DiscoveryJobResult result = discover(Credential.newPasswordCredential(1, USER, "wrong"),
                Credential.newPasswordCredential(2, USER, PASSWORD));

        assertThat(result.getRuntimeError()).isNull();
        // Exactly one authentication result is expected, the one for credential 2 with no error;
        // the refused first attempt is not listed.
        assertThat(result.getAuthenticationResults()).singleElement()
                .satisfies(auth -> assertThat(auth.getCredentialId()).isEqualTo(2L))
                .satisfies(auth -> assertThat(auth.getError()).isNull());
        assertThat(result.getDeviceInfoResult().getDeviceType()).isEqualTo(DeviceType.CISCO_IOS_ROUTER);
    }

    @Test
    void discoveryWithAWrongPasswordOnlyReportsRefusedCredentials() throws Exception {
        // With only a refused credential, the single result carries KNOWN_CREDENTIALS_REFUSED and
        // discovery stops before identifying the device, so the device info result is null.
        DiscoveryJobResult result = discover(Credential.newPasswordCredential(1, USER, "wrong"));

        assertThat(result.getAuthenticationResults()).singleElement()
                .satisfies(auth -> assertThat(auth.getError()).isEqualTo(AuthenticationError.KNOWN_CREDENTIALS_REFUSED));
        assertThat(result.getDeviceInfoResult()).isNull();
    }

    @Test
    void backupReturnsTheRunningConfig() throws Exception {
        // Three lines that are expected in the device's running config.
        assertThat(backup()).contains("hostname R1", "interface GigabitEthernet0/0", "line vty 0 4");
    }

    @Test
    void pushAppliesCommandsInConfigureModeAndTheyReachTheRunningConfig() throws Exception {
        OperationPushStartRequest request = new OperationPushStartRequest();
        // Requiring both enable and configure mode makes the job enter configure mode before
        // sending; the prompt check below confirms this.
        request.setRequireEnableMode(true);
        request.setRequireConfigureMode(true);
        PushDeviceDto device = new PushDeviceDto();
        device.setUuid(UUID.randomUUID().toString());
        device.setAddress(ADDRESS);
        device.setDeviceType(DeviceType.CISCO_IOS_ROUTER);
        device.getConnections().add(sshConnection());
        // Both commands sit in one map key separated by a newline; the result must list them as
        // two separate outputs, in this order.
        request.setCommandToDevices(Map.of("interface GigabitEthernet0/1\ndescription pushed-by-test", List.of(device)));
        core.send(request);

        PushJobResult result = core.await(PushJobFinishedMessage.class, request.getOpId()).getResult();
        assertThat(result.getError()).isNull();
        assertThat(result.getRuntimeError()).isNull();
        assertThat(result.getOutputs()).extracting(PushCommandOutput::getCommand)
                .containsExactly("interface GigabitEthernet0/1", "description pushed-by-test");
        assertThat(result.getOutputs()).extracting(PushCommandOutput::getAfterCommandPrompt)
                .allMatch(prompt -> prompt.contains("(config"));
        // The backup taken after the push must contain the description with its leading space, as
        // it appears indented under the interface in the running config.
        assertThat(backup()).contains(" description pushed-by-test");
    }

    @Test
    void networkScanReportsOpenAndClosedPorts() throws Exception {
        // A port reported free has nothing listening on it, so the second scan uses it for both
        // SSH and telnet to get a closed result.
        int closed = EmbeddedCoreSupport.freePort();
        NetworkScanJobResult open = scan(core.sshPort, core.telnetPort);
        NetworkScanJobResult shut = scan(closed, closed);

        assertThat(open.getSshAvailable()).isTrue();
        assertThat(open.getTelnetAvailable()).isTrue();
        // The reverse lookup of ADDRESS is expected to give the loopback host name.
        assertThat(open.getReverseDns()).isEqualTo("localhost");
        assertThat(shut.getSshAvailable()).isFalse();
        assertThat(shut.getTelnetAvailable()).isFalse();
    }

    /**
     * Scans ADDRESS with one SSH and one telnet connector config on the given ports and returns
     * the address scan result once it has no runtime error.
     */
    private static NetworkScanJobResult scan(int sshPort, int telnetPort) throws Exception {
        OperationNetworkScanStartRequest request = new OperationNetworkScanStartRequest();
        request.getScanTargets().add(ADDRESS);
        request.getConnectorConfigs().add(connector(ConnectorType.SSH, sshPort));
        request.getConnectorConfigs().add(connector(ConnectorType.TELNET, telnetPort));
        core.send(request);

        NetworkScanJobResult result = core.await(AddressScanJobFinishedMessage.class, request.getOpId()).getResult();
        assertThat(result.getRuntimeError()).isNull();
        return result;
    }
}
