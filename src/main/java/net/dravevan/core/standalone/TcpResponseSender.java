/*
 * Forwards core responses to a TCP client and inspects that client's pending message queue.
 * getOperationResponses groups the queued job messages by operation ID into Operation records that
 * list their job IDs, skipping job-started messages. removeOperationResponses takes such a set and
 * removes the matching job messages from the queue, along with every keep-alive request. Both
 * methods read the queue through getMessageQueue, and only sendResponse writes to the client.
 */
package net.dravevan.core.standalone;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.CoreResponse;
import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseSender;
import software.pritanor.core_api.negotiation.Operation;
import software.pritanor.core_api.operation.JobStartedMessage;
import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.KeepAliveRequest;
import software.pritanor.tcp.client.TcpClient;

public class TcpResponseSender implements ResponseSender {

    private static final Logger log = LoggerFactory.getLogger(TcpResponseSender.class);

    private final TcpClient tcpClient;

    @Override
    public void sendResponse(CoreResponse response) {
        log.debug("Sending response '{}'", response);
        tcpClient.send(response);
    }

    public void setDelegate(ResponseSender responseSender) {
    }

    /**
     * Example: a queue with job messages (op A, job 1), (op A, job 2), (op B, job 1) and a
     * job-started message for op C yields two operations: A with jobs {1, 2} and B with job {1}.
     * An empty queue yields an empty set.
     */
    Set<Operation> getOperationResponses() {
        log.debug("Collecting operation response(s) from TCP client");
        Map<String, Operation> pendingOperationResponseMap = Maps.newHashMap();

        Queue<JsonObject> messageQueue = tcpClient.getMessageQueue();
        for (JsonObject jsonObject : messageQueue) {
            // Job-started messages are left out, so an operation whose only queued messages are
            // job-started messages produces no entry.
            if (jsonObject instanceof JobMessage && !(jsonObject instanceof JobStartedMessage)) {
                JobMessage jobMessage = (JobMessage) jsonObject;
                log.trace("Adding '{}':'{}'", jobMessage.getOpId(), jobMessage.getJobId());

                // The map is keyed by operation ID, so later messages for an already-seen
                // operation add their job ID to the same record instead of creating a duplicate.
                Operation op = pendingOperationResponseMap.get(jobMessage.getOpId());
                if (op == null) {
                    op = new Operation();
                    op.setId(jobMessage.getOpId());
                    op.setJobIds(Sets.newHashSet());
                    pendingOperationResponseMap.put(op.getId(), op);
                }

                op.getJobIds().add(jobMessage.getJobId());
            }
        }

        log.trace("Collected '{}'", pendingOperationResponseMap);
        // The result is a fresh set built from the map values.
        return Sets.newHashSet(pendingOperationResponseMap.values());
    }

    /**
     * Collectors.toMap throws IllegalStateException if two operations in the input share an ID. A
     * message is removed only when both its operation ID and its job ID match.
     */
    void removeOperationResponses(Set<Operation> toRemove) {
        log.debug("Removing response for '{}' operations", toRemove.size());
        // keys: op ID
        Map<String, Operation> removeOpMap = toRemove
                .stream()
                .collect(Collectors.toMap(Operation::getId, Function.identity()));

        Queue<JsonObject> queue = tcpClient.getMessageQueue();
        queue.removeIf(response -> {
            if (response instanceof JobMessage) {
                JobMessage jobMessage = (JobMessage) response;

                Operation operation = removeOpMap.get(jobMessage.getOpId());
                if (operation != null && operation.getJobIds().contains(jobMessage.getJobId())) {
                    log.debug("Removing response with op ID '{}' and job ID '{}'", jobMessage.getOpId(), jobMessage.getJobId());
                    return true;
                }
            } else if (response instanceof KeepAliveRequest) {
                log.debug("Removing keep alive request");
                return true;
            }
            return false;
        });
    }

    public TcpResponseSender(final TcpClient tcpClient) {
        this.tcpClient = tcpClient;
    }
}
