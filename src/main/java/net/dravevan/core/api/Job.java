package net.dravevan.core.api;

import lombok.NonNull;

import net.dravevan.core.api.registry.JobKey;

import org.springframework.core.task.AsyncTaskExecutor;

/**
 * Runnable unit of work. JobExecutors picks its executor by the job's exact runtime class, so each
 * implementation needs its own map entry.
 */
public interface Job extends Runnable {

    /**
     * Returns the {@link JobKey} of this {@link Job}.
     *
     * @return {@link JobKey}
     */
    @NonNull
    JobKey getKey();

    /**
     * Submits this {@link Job} to the given {@link AsyncTaskExecutor} for
     * execution.
     *
     * @param taskExecutor executor to run this {@link Job} on
     */
    void submit(@NonNull AsyncTaskExecutor taskExecutor);

    /**
     * Cancels this {@link Job}.
     *
     * @return true if the {@link Job} was cancelled, false otherwise
     */
    boolean cancel();
}
