/*
 * Handles a discard request. It fetches the jobs registered in the shared JobRegistry for the
 * request's operation and zone, cancels the one whose job id matches, and removes it from the
 * registry only when cancel() reports success.
 */
package net.dravevan.core.api.handler;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.DiscardJobRequest;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class DiscardJobRequestHandler {

    private static final Logger log = LoggerFactory.getLogger(DiscardJobRequestHandler.class);

    @NonNull
    private final JobRegistry jobRegistry;

    /**
     * Cancels the named job of the operation and removes it from the registry when it cancels. Nothing is
     * sent back.
     */
    public void handleRequest(DiscardJobRequest request) {
        log.debug("Discarding job '{}' of operation '{}'", request.getJobId(), request.getOpId());

        for (Job job : this.jobRegistry.getJobs(request.getOpId(), request.getZoneId())) {
            // The id check runs first, so cancel() is never called on other jobs. A matching job
            // whose cancel() returns false stays registered. When no job matches, nothing is
            // changed and only the opening debug line is logged.
            if (job.getKey().getJobId().equals(request.getJobId()) && job.cancel()) {
                this.jobRegistry.remove(job.getKey());
                log.debug("Discarded job '{}'", job.getKey());
            }
        }
    }

}
