/*
 * Cancels every job registered under the request's operation and zone IDs and replies with the IDs
 * of the jobs that actually cancelled.
 */
package net.dravevan.core.api.handler;

import com.google.common.collect.Sets;

import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.cancel.CancelOperationRequest;
import software.pritanor.core_api.operation.cancel.CancelOperationResponse;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class CancelOperationRequestHandler {

    private static final Logger log = LoggerFactory.getLogger(CancelOperationRequestHandler.class);

    @NonNull
    private final JobRegistry jobRegistry;

    public void handleRequest(CancelOperationRequest request, ResponseReceiver receiver) {
        log.debug("Cancelling job(s) for operation with ID '{}'", request.getOpId());

        Set<Job> jobs = this.jobRegistry.getJobs(request.getOpId(), request.getZoneId());
        // A linked set keeps the IDs in the order the registry's set yields the jobs. An operation
        // with no jobs still gets a response, with an empty set.
        Set<String> cancelledJobs = Sets.newLinkedHashSet();

        for (Job job : jobs) {
            boolean cancelled = job.cancel();

            // Only jobs whose cancel() returned true are removed from the registry and reported. A
            // job that refused stays registered and is left out of the response.
            if (cancelled) {
                this.jobRegistry.remove(job.getKey());
                cancelledJobs.add(job.getKey().getJobId());
            }
        }

        log.debug("Cancelled '{}' job(s)", cancelledJobs.size());

        CancelOperationResponse response = new CancelOperationResponse();
        response.setOpId(request.getOpId());
        response.setZoneId(request.getZoneId());
        response.setCancelledJobs(cancelledJobs);

        receiver.receive(response);
    }

}
