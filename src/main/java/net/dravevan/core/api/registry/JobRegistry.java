/*
 * Contract for storing jobs: register a job, remove one by key, and look jobs up by operation id,
 * by operation and zone, or all at once.
 */
package net.dravevan.core.api.registry;

import java.util.Optional;
import java.util.Set;

import lombok.NonNull;

import net.dravevan.core.api.Job;

public interface JobRegistry {

    boolean registerJob(@NonNull final Job job);

    Optional<Job> remove(@NonNull final JobKey jobKey);

    Set<Job> getJobs(@NonNull final String operationId);

    Set<Job> getJobs(@NonNull final String operationId, @NonNull final String zoneId);

    Set<Job> getAllJobs();

}
