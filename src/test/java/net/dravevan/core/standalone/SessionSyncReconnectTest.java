/*
 * Runs a standalone core end to end and restarts the server while a backup operation is still
 * running. The core reconnects and lists the pending operation and its job in the next
 * SessionSyncRequest. After BootFinish it delivers the BackupJobFinishedMessage it kept.
 */
package net.dravevan.core.standalone;

import static org.assertj.core.api.Assertions.assertThat;

import net.dravevan.core.support.StandaloneCoreSupport;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.CoreRequest;
import software.pritanor.core_api.negotiation.BootFinish;
import software.pritanor.core_api.negotiation.SessionSyncRequest;
import software.pritanor.core_api.operation.JobStartedMessage;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.tcp.JsonCodec;

/**
 * The server goes away while a backup is pending; the core reconnects, reports the operation in its session
 * sync and, once the server has synced, delivers the result it kept.
 */
class SessionSyncReconnectTest {

    @Test
    void pendingOperationIsReportedAfterReconnectAndItsResultDelivered() throws Exception {
        try (StandaloneCoreSupport core = StandaloneCoreSupport.start()) {
            // Nothing is pending on the first connection, so the first sync lists no operations.
            assertThat(core.next(SessionSyncRequest.class, 20_000).getOps()).isEmpty();
            core.next(BootFinish.class, 5_000);

            // The backup request is decoded from JSON and formatted with the SSH port of the core
            // support's device; its device uuid r1 becomes the job id.
            core.send((CoreRequest) JsonCodec.decode("""
                    {"@type":"software.pritanor.core_api.operation.backup.OperationBackupStartRequest","opId":"op-1",
                    "zoneId":"z","devices":[{"uuid":"r1","address":"127.0.0.1","deviceType":"CISCO_IOS_ROUTER",
                    "connections":[{"connectorType":"SSH","port":{"portNumber":%d},"credentials":{"id":1,
                    "username":"admin","password":"admin","authMethod":"PASSWORD"},"enablePassword":{"id":1,
                    "password":"enable"}}]}]}""".formatted(core.sshPort)));
            core.next(JobStartedMessage.class, 10_000);
            // The restart comes only after JobStartedMessage, so the operation is known to be
            // pending when the link drops.
            core.restartServer();

            // The longer timeout leaves room for the core to notice the lost link and reconnect.
            SessionSyncRequest sync = core.next(SessionSyncRequest.class, 30_000);
            assertThat(sync.getOps()).singleElement().satisfies(op -> {
                assertThat(op.getId()).isEqualTo("op-1");
                assertThat(op.getJobIds()).containsExactly("r1");
            });
            core.next(BootFinish.class, 5_000);
            // The finished message arrives after BootFinish and carries no error, so the result
            // kept across the reconnect is the one delivered.
            BackupJobFinishedMessage finished = core.next(BackupJobFinishedMessage.class, 30_000);
            assertThat(finished.getOpId()).isEqualTo("op-1");
            assertThat(finished.getResult().getError()).isNull();
        }
    }
}
