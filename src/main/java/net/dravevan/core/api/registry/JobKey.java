/*
 * Immutable identifier for a job, created only through the static factory from an operation id, a
 * zone id and a job id. Equality and hashing use the job id alone, so two keys that differ only in
 * operation or zone are the same key in any hash-based collection.
 */
package net.dravevan.core.api.registry;

import com.google.common.base.Objects;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * Key identifying a job. Equality is based on the job id only.
 */
@Slf4j
public final class JobKey {

    @NonNull
    private final String operationId;

    @NonNull
    private final String zoneId;

    @NonNull
    private final String jobId;

    public static JobKey getInstance(String operationId, String zoneId, String jobId) {
        return new JobKey(operationId, zoneId, jobId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JobKey jobKey = (JobKey) o;
        // Only jobId is compared: keys ("op1","z1","j1") and ("op2","z2","j1") are equal.
        return Objects.equal(jobId, jobKey.jobId);
    }

    @Override
    public int hashCode() {
        // Hashes jobId alone so that equal keys always produce equal hash codes.
        return Objects.hashCode(jobId);
    }

    @Override
    public String toString() {
        return "JobKey{" +
                "operationId='" + operationId + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", jobId='" + jobId + '\'' +
                '}';
    }

    @NonNull
    public String getOperationId() {
        return operationId;
    }

    @NonNull
    public String getZoneId() {
        return zoneId;
    }

    @NonNull
    public String getJobId() {
        return jobId;
    }

    private JobKey(@NonNull String operationId, @NonNull String zoneId, @NonNull String jobId) {
        this.operationId = operationId;
        this.zoneId = zoneId;
        this.jobId = jobId;
    }
}
