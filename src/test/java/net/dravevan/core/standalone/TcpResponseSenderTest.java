/*
 * Checks how TcpResponseSender reads and prunes the message queue of the TcpClient it wraps. The
 * first test expects queued finished messages to be grouped into Operation values by operation id,
 * with their job ids. Started notices and keep-alives are expected to be left out of that
 * grouping. The second test expects removal to drop only messages matching an exact operation and
 * job pair, plus every keep-alive, and to reject two operations with the same id in one call.
 */
package net.dravevan.core.standalone;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Set;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.negotiation.Operation;
import software.pritanor.core_api.operation.JobStartedMessage;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp.client.TcpClient;

class TcpResponseSenderTest {

    /**
     * An anonymous subclass with no overrides, so the sender works on TcpClient's own queue; JUnit
     * 5 creates a new test instance per method, so each test starts with a fresh client and
     * sender.
     */
    private final TcpClient client = new TcpClient() {
    };
    private final TcpResponseSender sender = new TcpResponseSender(client);

    /**
     * Sets both ids on the given message and returns that same instance with its own type, so it
     * can go to sendResponse or client.send and be compared by identity later.
     */
    static <T extends JobMessage> T message(T message, String opId, String jobId) {
        message.setOpId(opId);
        message.setJobId(jobId);
        return message;
    }

    /**
     * Set.of throws on repeated elements, so each job id may be given only once.
     */
    static Operation op(String id, String... jobIds) {
        Operation op = new Operation();
        op.setId(id);
        op.setJobIds(Set.of(jobIds));
        return op;
    }

    @Test
    void groupsQueuedJobMessagesByOperationWithoutStartNoticesOrKeepAlives() {
        assertThat(sender.getOperationResponses()).isEmpty();

        sender.sendResponse(message(new BackupJobFinishedMessage(), "A", "1"));
        sender.sendResponse(message(new BackupJobFinishedMessage(), "A", "2"));
        sender.sendResponse(message(new BackupJobFinishedMessage(), "B", "1"));
        sender.sendResponse(message(new JobStartedMessage(), "C", "9"));
        // The started notice for C and the keep-alive sent straight through the client are both
        // expected to be ignored, so C never shows up.
        client.send(new KeepAliveRequest());

        // A gathers jobs 1 and 2, while B keeps its own job 1 even though A also has a job "1":
        // grouping is by operation id first.
        assertThat(sender.getOperationResponses()).containsExactlyInAnyOrder(op("A", "1", "2"), op("B", "1"));
    }

    @Test
    void prunesExactOpAndJobPairsAndKeepAlives() {
        BackupJobFinishedMessage a1 = message(new BackupJobFinishedMessage(), "A", "1");
        JobStartedMessage a1Started = message(new JobStartedMessage(), "A", "1");
        BackupJobFinishedMessage a2 = message(new BackupJobFinishedMessage(), "A", "2");
        BackupJobFinishedMessage b1 = message(new BackupJobFinishedMessage(), "B", "1");
        client.send(a1Started);
        client.send(a1);
        client.send(new KeepAliveRequest());
        client.send(a2);
        client.send(b1);

        // The queue is now: started A/1, finished A/1, keep-alive, A/2, B/1; removing A with job 1
        // must drop both A/1 messages whatever their type, and the keep-alive, but keep A/2 (same
        // operation, other job) and B/1 (same job id, other operation).
        sender.removeOperationResponses(Set.of(op("A", "1")));

        assertThat(client.getMessageQueue()).containsExactly(a2, b1);
        assertThatThrownBy(() -> sender.removeOperationResponses(Set.of(op("A", "1"), op("A", "2"))))
                .isInstanceOf(IllegalStateException.class);
    }
}
