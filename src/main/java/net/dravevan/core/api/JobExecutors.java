package net.dravevan.core.api;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.util.JobThreadPoolTaskExecutor;

import org.springframework.core.task.AsyncTaskExecutor;

@Slf4j
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public final class JobExecutors {

    /**
     * Keyed by concrete Job class. Lombok rejects a null map at construction.
     */
    @NonNull
    private final Map<Class<? extends Job>, JobThreadPoolTaskExecutor> executors;

    /**
     * Fails with IllegalStateException before submit when no executor is registered, so an
     * unmapped job never starts. A null job fails at getClass().
     */
    public void submitJob(Job job) {
        log.debug("Submitting job '{}'", job);
        AsyncTaskExecutor taskExecutor = getExecutor(job.getClass());
        job.submit(taskExecutor);
    }

    /**
     * Kept outside the executors map, so getExecutor never returns it. It is only reachable
     * through its getter.
     */
    @NonNull
    @Getter
    private final JobThreadPoolTaskExecutor expectExecutor;

    /**
     * Returns the {@link JobThreadPoolTaskExecutor} assigned to the given
     * {@link Job} class.
     *
     * @param jobClass {@link Class} of a {@link Job}
     * @return {@link JobThreadPoolTaskExecutor} compatible with that class
     * @throws IllegalStateException thrown when no compatible
     *                               {@link JobThreadPoolTaskExecutor} can be found for the given
     *                               {@link Job}
     */
    public JobThreadPoolTaskExecutor getExecutor(Class<? extends Job> jobClass) {
        // Map.get matches the exact class only, so a subclass of a registered Job gets no executor
        // and fails below.
        JobThreadPoolTaskExecutor taskExecutor = executors.get(jobClass);

        if (taskExecutor == null) {
            throw new IllegalStateException(
                    "No AsyncTaskExecutor found for '" + jobClass.getSimpleName() + "'");
        }

        return taskExecutor;
    }
}
