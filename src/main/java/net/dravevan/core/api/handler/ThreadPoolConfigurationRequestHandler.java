package net.dravevan.core.api.handler;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.job.BackupJob;
import net.dravevan.core.api.job.DiscoveryJob;
import net.dravevan.core.api.job.PushJob;
import net.dravevan.core.api.job.ScanJob;
import net.dravevan.core.util.JobThreadPoolTaskExecutor;

import software.pritanor.core_api.data.ThreadPoolConfig;
import software.pritanor.core_api.other.thread.ThreadPoolConfigurationRequest;

/**
 * Request for re-configuring thread pools in the core to determine the number of concurrent device operations.<br>
 * <p>
 * The configuration includes the maximum thread pool size for each operation type, scan/discovery, backup and push.
 * Additionally, the thread pool idle keep-alive time can be configured.
 */
@Slf4j
@Builder
public final class ThreadPoolConfigurationRequestHandler {

    /**
     * Thread pool executors for submitting job instances for execution
     */
    @NonNull
    private final JobExecutors jobExecutors;

    /**
     * Handle configuration request by setting new values for thread pool executors in the core.
     *
     * @param request A successfully deserialized request to configure the core thread pool executors.
     */
    public void handleRequest(ThreadPoolConfigurationRequest request) {
        log.info("Configuring thread pool(s), {}", request.toPrettyString());
        log.debug("Operation ID '{}', zone ID '{}'", request.getOpId(), request.getZoneId());

        // Each job type has its own executor, sized from its own config in the request.
        configureExecutor(DiscoveryJob.class, request.getDiscoveryThreadPoolConfig());
        configureExecutor(BackupJob.class, request.getBackupThreadPoolConfig());
        configureExecutor(PushJob.class, request.getPushThreadPoolConfig());
        configureExecutor(ScanJob.class, request.getScanThreadPoolConfig());
        configureExpectExecutor(request);
    }

    private <T extends Job> void configureExecutor(Class<T> jobClass, ThreadPoolConfig config) {
        log.debug("Configuring '{}' thread pool to '{}'", jobClass.getSimpleName(), config);

        JobThreadPoolTaskExecutor executor = jobExecutors.getExecutor(jobClass);
        // Core and max are set to the same value, so the pool keeps up to that many threads
        // instead of holding below max while work queues.
        executor.setCorePoolSize(config.getMaxSize());
        executor.setMaxPoolSize(config.getMaxSize());
        executor.setKeepAliveSeconds(config.getKeepAliveSecs());
    }

    private void configureExpectExecutor(ThreadPoolConfigurationRequest request) {
        // Allows two expect threads per discovery, backup and push thread and one per scan thread.
        // For example, discovery 10, backup 20, push 5 and scan 50 give 20 + 40 + 10 + 50 = 120.
        int maxSize = request.getDiscoveryThreadPoolConfig().getMaxSize() * 2
                + request.getBackupThreadPoolConfig().getMaxSize() * 2
                + request.getPushThreadPoolConfig().getMaxSize() * 2
                + request.getScanThreadPoolConfig().getMaxSize();

        log.debug("Configuring expect thread pool to max size '{}'", maxSize);

        // Only the size is changed here. The keep-alive of the expect pool is left as it was.
        JobThreadPoolTaskExecutor executor = jobExecutors.getExpectExecutor();
        executor.setCorePoolSize(maxSize);
        executor.setMaxPoolSize(maxSize);
    }
}
