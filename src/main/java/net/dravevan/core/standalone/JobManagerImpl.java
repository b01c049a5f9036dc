/*
 * Tracks operations by combining jobs held in the job registry with operation responses held by
 * the TCP response sender. remove cancels the listed jobs and then clears those operations'
 * responses. getOperations rebuilds operations from the registry jobs and merges them with the
 * sender's operations.
 */
package net.dravevan.core.standalone;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobRegistry;

import software.pritanor.core_api.negotiation.Operation;

@Slf4j
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class JobManagerImpl implements JobManager {

    @NonNull
    private final JobRegistry jobRegistry;
    @NonNull
    private final TcpResponseSender tcpResponseSender;

    @Override
    public void remove(Set<Operation> operations) {
        for (Operation op : operations) {
            Set<Job> jobs = jobRegistry.getJobs(op.getId());

            for (Job job : jobs) {
                // Only jobs whose id is listed in the operation are touched. A job whose cancel
                // returns false stays registered.
                if (op.getJobIds().contains(job.getKey().getJobId())) {
                    boolean cancelled = job.cancel();

                    if (cancelled) {
                        jobRegistry.remove(job.getKey());
                    }
                }
            }
        }

        // Responses are cleared for every given operation, whether or not its jobs were cancelled.
        tcpResponseSender.removeOperationResponses(operations);
    }

    @Override
    public Set<Operation> getOperations() {
        log.debug("Collecting all operation(s) in Core");
        final Set<Operation> operationsFromRegistry = getOperationsFromRegistry();
        final Set<Operation> operationsFromTcp = tcpResponseSender.getOperationResponses();

        log.debug("Merging operation(s)");
        // A fresh set merges both sources. An operation present in both appears once only if
        // Operation equality treats the two as equal.
        final Set<Operation> pendingOps = Sets.newHashSet();
        pendingOps.addAll(operationsFromRegistry);
        pendingOps.addAll(operationsFromTcp);

        log.trace("Collected '{}'", pendingOps);
        return pendingOps;
    }

    private Set<Operation> getOperationsFromRegistry() {
        log.debug("Collecting operation(s) from registry");
        Set<Job> jobs = jobRegistry.getAllJobs();
        Map<String, Operation> pendingOpMap = Maps.newHashMap();

        // Jobs are grouped by operation id. For example, jobs (A,1), (A,2) and (B,3) yield
        // operation A with jobs 1 and 2, and operation B with job 3.
        for (Job job : jobs) {
            log.trace("Adding '{}'", job.getKey());
            Operation op = pendingOpMap.get(job.getKey().getOperationId());

            if (op == null) {
                op = new Operation();
                op.setId(job.getKey().getOperationId());
                op.setJobIds(Sets.newHashSet());
                pendingOpMap.put(op.getId(), op);
            }

            op.getJobIds().add(job.getKey().getJobId());
        }

        log.trace("Collected '{}'", pendingOpMap);
        return Sets.newHashSet(pendingOpMap.values());
    }

}
