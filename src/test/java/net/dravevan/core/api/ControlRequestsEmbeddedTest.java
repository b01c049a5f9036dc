/*
 * End-to-end tests that send control requests to one embedded core, shared by every test, and
 * check its beans and replies. Backups target a local socket that never replies, so each job stays
 * running long enough to be cancelled or discarded. The log-level tests end at INFO, and pool
 * sizes are read back from the executor beans after each configuration request.
 */
package net.dravevan.core.api;

import static net.dravevan.core.support.EmbeddedCoreSupport.ADDRESS;
import static org.assertj.core.api.Assertions.assertThat;

import ch.qos.logback.classic.Level;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.support.EmbeddedCoreSupport;
import net.dravevan.core.util.JobThreadPoolTaskExecutor;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import software.pritanor.core_api.data.Connection;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.data.ThreadPoolConfig;
import software.pritanor.core_api.operation.DiscardJobRequest;
import software.pritanor.core_api.operation.JobStartedMessage;
import software.pritanor.core_api.operation.backup.BackupDeviceDto;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.core_api.operation.backup.OperationBackupStartRequest;
import software.pritanor.core_api.operation.cancel.CancelOperationRequest;
import software.pritanor.core_api.operation.cancel.CancelOperationResponse;
import software.pritanor.core_api.other.file.GetLogFileRequest;
import software.pritanor.core_api.other.file.GetLogFileResponse;
import software.pritanor.core_api.other.logging.LogLevel;
import software.pritanor.core_api.other.logging.UpdateLogLevelRequest;
import software.pritanor.core_api.other.logging.UpdateLogLevelResponse;
import software.pritanor.core_api.other.thread.ThreadPoolConfigurationRequest;
import software.pritanor.core_api.shared.CliModeChangePassword;
import software.pritanor.core_api.shared.ConnectorType;
import software.pritanor.core_api.shared.DeviceType;

/**
 * Cancel, discard, log file, log level and thread pools through the embedded core.
 */
class ControlRequestsEmbeddedTest {

    private static EmbeddedCoreSupport core;
    // Accepts connections (in the kernel backlog) and never answers, so a backup's SSH probe stalls.
    private static ServerSocket silentDevice;

    @BeforeAll
    static void start() throws Exception {
        // One core and one silent socket serve every test in the class, so state such as the log
        // level and pool sizes carries over from test to test.
        core = EmbeddedCoreSupport.start();
        // Port 0 picks a free port, read later through getLocalPort; a backlog of 10 lets several
        // stalled backups connect at once.
        silentDevice = new ServerSocket(0, 10, InetAddress.getByName(ADDRESS));
    }

    @AfterAll
    static void stop() throws Exception {
        silentDevice.close();
        core.close();
    }

    /**
     * The pools are the core's JobThreadPoolTaskExecutor beans, looked up by bean name.
     */
    private static JobThreadPoolTaskExecutor executor(String name) {
        return core.context.getBean(name, JobThreadPoolTaskExecutor.class);
    }

    /**
     * Starts a backup of the silent device that waits a minute for the SSH banner; returns the operation id.
     */
    private static OperationBackupStartRequest stalledBackup() throws Exception {
        OperationBackupStartRequest request = new OperationBackupStartRequest();
        // A banner timeout far longer than the test's waits keeps the job running until it is
        // cancelled or discarded.
        request.getConnectionOptions().setSshVersionValidationTimeout(60_000);
        BackupDeviceDto device = new BackupDeviceDto();
        device.setUuid(UUID.randomUUID().toString());
        device.setAddress(ADDRESS);
        device.setDeviceType(DeviceType.CISCO_IOS_ROUTER);
        Connection connection = new Connection();
        connection.setConnectorType(ConnectorType.SSH);
        connection.setPort(new Port(silentDevice.getLocalPort()));
        connection.setCredentials(Credential.newPasswordCredential(1, "admin", "admin"));
        connection.setEnablePassword(new CliModeChangePassword(1, "enable"));
        device.getConnections().add(connection);
        request.getDevices().add(device);
        core.send(request);
        // Returns only after the core reports the job as started, so callers act on a running job.
        core.await(JobStartedMessage.class, request.getOpId());
        return request;
    }

    @Test
    void cancelStopsARunningBackupAndReportsIt() throws Exception {
        OperationBackupStartRequest backup = stalledBackup();
        CancelOperationRequest cancel = new CancelOperationRequest();
        cancel.setOpId(backup.getOpId());
        cancel.setZoneId(backup.getZoneId());
        core.send(cancel);

        // The cancel must name exactly the one device's job, whose id is the device UUID, and must
        // leave no job registered for the operation.
        assertThat(core.await(CancelOperationResponse.class, backup.getOpId()).getCancelledJobs())
                .containsExactly(backup.getDevices().get(0).getUuid());
        assertThat(core.context.getBean(JobRegistry.class).getJobs(backup.getOpId())).isEmpty();
        // Polls every 50 ms for up to 10 s, because the worker thread may still be unwinding after
        // the reply.
        long end = System.currentTimeMillis() + 10_000;
        while (executor("backupTaskExecutor").getActiveCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertThat(executor("backupTaskExecutor").getActiveCount()).as("backup thread freed").isZero();
        // A cancelled job sends no finished message.
        assertThat(core.received(BackupJobFinishedMessage.class, backup.getOpId())).isEmpty();
    }

    @Test
    void discardRemovesTheJobFromTheRegistry() throws Exception {
        OperationBackupStartRequest backup = stalledBackup();
        // One device gives exactly one registered job before the discard.
        assertThat(core.context.getBean(JobRegistry.class).getJobs(backup.getOpId())).hasSize(1);
        DiscardJobRequest discard = new DiscardJobRequest();
        discard.setOpId(backup.getOpId());
        discard.setZoneId(backup.getZoneId());
        discard.setJobId(backup.getDevices().get(0).getUuid());
        core.send(discard);

        // No reply is awaited before this check.
        assertThat(core.context.getBean(JobRegistry.class).getJobs(backup.getOpId())).isEmpty();
    }

    @Test
    void logFileIsTheCoresOwnLog() throws Exception {
        // Setting INFO first writes the level-change message into the file that the core then
        // returns.
        UpdateLogLevelRequest info = new UpdateLogLevelRequest();
        info.setLevel(LogLevel.INFO);
        core.await(UpdateLogLevelResponse.class, core.send(info));
        GetLogFileResponse response = core.await(GetLogFileResponse.class, core.send(new GetLogFileRequest()));

        assertThat(response.getError()).isNull();
        // The returned bytes are decoded as UTF-8 and must hold that message, which ties the
        // response to the core's own log.
        assertThat(new String(response.getLogFile(), StandardCharsets.UTF_8)).contains("Updating logging level to 'INFO'");
    }

    @Test
    void updateLogLevelChangesTheCoreLoggersLevel() throws Exception {
        ConfigurableLogbackLoggingSystem logging = core.context.getBean("loggingSystem", ConfigurableLogbackLoggingSystem.class);
        UpdateLogLevelRequest debug = new UpdateLogLevelRequest();
        debug.setLevel(LogLevel.DEBUG);
        try {
            UpdateLogLevelResponse response = core.await(UpdateLogLevelResponse.class, core.send(debug));
            assertThat(response.getCurrentLogLevel()).isEqualTo(LogLevel.DEBUG);
            assertThat(response.getError()).isNull();
            // The level is checked on a logger under net.dravevan.core.api as its effective level,
            // so an inherited DEBUG also passes.
            assertThat(logging.getLoggerLevel("net.dravevan.core.api")).isEqualTo(Level.DEBUG);
            core.await(GetLogFileResponse.class, core.send(new GetLogFileRequest()));
            // With DEBUG on, handling the log file request must leave 'Getting log file' in the
            // captured log.
            assertThat(core.log()).contains("Getting log file");
        } finally {
            // Restores INFO even when an assertion fails, since the core is shared by later tests.
            UpdateLogLevelRequest info = new UpdateLogLevelRequest();
            info.setLevel(LogLevel.INFO);
            core.await(UpdateLogLevelResponse.class, core.send(info));
        }
        assertThat(logging.getLoggerLevel("net.dravevan.core.api")).isEqualTo(Level.INFO);
    }

    @Test
    void threadPoolsTakeTheRequestedSizesGrowingAndShrinking() {
        // The pools grow from their earlier sizes. The expect pool is then expected at 2 * (30 +
        // 40 + 50) + 60 = 300, twice the sum of discovery, backup and push, plus scan.
        configurePools(30, 40, 50, 60);
        assertPool("discoveryTaskExecutor", 30);
        assertPool("backupTaskExecutor", 40);
        assertPool("pushTaskExecutor", 50);
        assertPool("networkScanTaskExecutor", 60);
        assertPool("expectTaskExecutor", 2 * (30 + 40 + 50) + 60);
        // Keep-alive 7 comes from pool(), which sets it for every pool.
        assertThat(executor("backupTaskExecutor").getKeepAliveSeconds()).isEqualTo(7);

        // Shrinking exercises JobThreadPoolTaskExecutor's overrides, which lower the core size
        // when the max drops below it. The expect pool becomes 2 * 9 + 5 = 23.
        configurePools(2, 3, 4, 5);
        assertPool("discoveryTaskExecutor", 2);
        assertPool("backupTaskExecutor", 3);
        assertPool("networkScanTaskExecutor", 5);
        assertPool("expectTaskExecutor", 2 * (2 + 3 + 4) + 5);

        // Growing again exercises the opposite case, where setCorePoolSize raises the max first.
        // The expect pool becomes 2 * 60 + 20 = 140.
        configurePools(20, 20, 20, 20);
        assertPool("pushTaskExecutor", 20);
        assertPool("expectTaskExecutor", 2 * 60 + 20);
    }

    private static void configurePools(int discovery, int backup, int push, int scan) {
        ThreadPoolConfigurationRequest request = new ThreadPoolConfigurationRequest();
        request.setDiscoveryThreadPoolConfig(pool(discovery));
        request.setBackupThreadPoolConfig(pool(backup));
        request.setPushThreadPoolConfig(pool(push));
        request.setScanThreadPoolConfig(pool(scan));
        // No reply is awaited; the assertions read the executors right after send.
        core.send(request);
    }

    private static ThreadPoolConfig pool(int size) {
        ThreadPoolConfig config = new ThreadPoolConfig();
        // Only a maximum and a keep-alive are sent, yet assertPool expects both core and max at
        // that size.
        config.setMaxSize(size);
        config.setKeepAliveSecs(7);
        return config;
    }

    private static void assertPool(String name, int size) {
        assertThat(executor(name).getThreadPoolExecutor().getCorePoolSize()).as(name + " core").isEqualTo(size);
        assertThat(executor(name).getThreadPoolExecutor().getMaximumPoolSize()).as(name + " max").isEqualTo(size);
    }
}
