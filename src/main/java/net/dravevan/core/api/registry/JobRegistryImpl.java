/*
 * Keeps jobs in a concurrent map keyed by each job's JobKey. Registration adds a job only when no
 * equal key is present, and removal returns the removed job if there was one. Every query scans
 * all stored values and returns an unmodifiable snapshot set.
 */
package net.dravevan.core.api.registry;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;
import lombok.val;

import net.dravevan.core.api.Job;

/**
 * Default {@link JobRegistry} implementation storing {@link Job} instances under their {@link JobKey}.
 */
@Slf4j
public final class JobRegistryImpl implements JobRegistry {

    private final Map<JobKey, Job> jobs = Maps.newConcurrentMap();

    @Override
    public boolean registerJob(@NonNull Job job) {

        log.debug("Registering '{}'", job);
        // putIfAbsent keeps the first job stored for a key. Because JobKey equality uses only the
        // job id, a second job with the same job id but a different operation or zone is not
        // stored, and false is returned.
        val prevMapping = this.jobs.putIfAbsent(job.getKey(), job);
        return prevMapping == null;
    }

    @Override
    public Set<Job> getJobs(@NonNull String operationId) {
        // Each call is a linear scan over all jobs. The result is copied into a fresh HashSet, so
        // jobs registered later do not appear in a set already returned.
        val jobSet = this.jobs.values().stream()
                .filter(job -> job.getKey().getOperationId().equals(operationId))
                .collect(Collectors.toCollection(Sets::newHashSet));

        return Collections.unmodifiableSet(jobSet);
    }

    @Override
    public Set<Job> getJobs(@NonNull String operationId, @NonNull String zoneId) {
        val jobSet = this.jobs.values().stream()
                .filter(job -> job.getKey().getOperationId().equals(operationId))
                .filter(job -> job.getKey().getZoneId().equals(zoneId))
                .collect(Collectors.toCollection(Sets::newHashSet));

        return Collections.unmodifiableSet(jobSet);
    }

    @Override
    public Set<Job> getAllJobs() {
        return Collections.unmodifiableSet(Sets.newHashSet(this.jobs.values()));
    }

    @Override
    public Optional<Job> remove(@NonNull JobKey jobKey) {
        return Optional.ofNullable(this.jobs.remove(jobKey));
    }

}
