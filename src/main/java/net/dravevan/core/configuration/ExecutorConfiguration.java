/*
 * Defines five thread pools, one for each of four job kinds plus one for expect work, and bundles
 * them into a JobExecutors bean. The four job pools are keyed by job class, while the expect pool
 * is passed on its own. Calls to the pool methods from jobExecutors() go through the Spring
 * configuration proxy. The map therefore holds the same singleton beans that other classes inject,
 * not fresh copies.
 */
package net.dravevan.core.configuration;

import com.google.common.collect.Maps;

import java.util.Map;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.job.BackupJob;
import net.dravevan.core.api.job.DiscoveryJob;
import net.dravevan.core.api.job.PushJob;
import net.dravevan.core.api.job.ScanJob;
import net.dravevan.core.util.JobThreadPoolTaskExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExecutorConfiguration {

    @Bean
    public JobExecutors jobExecutors() {
        // Sized for exactly the four job classes put below.
        Map<Class<? extends Job>, JobThreadPoolTaskExecutor> executorMap = Maps.newHashMapWithExpectedSize(4);
        executorMap.put(DiscoveryJob.class, discoveryTaskExecutor());
        executorMap.put(BackupJob.class, backupTaskExecutor());
        executorMap.put(PushJob.class, pushTaskExecutor());
        executorMap.put(ScanJob.class, networkScanTaskExecutor());

        // The expect pool is not keyed by any job class.
        return JobExecutors.builder()
                .executors(executorMap)
                .expectExecutor(expectTaskExecutor())
                .build();
    }

    @Bean
    public JobThreadPoolTaskExecutor discoveryTaskExecutor() {
        JobThreadPoolTaskExecutor executor = new JobThreadPoolTaskExecutor();
        executor.setThreadNamePrefix("discovery-");
        // Every pool here runs its threads at Thread.MIN_PRIORITY. Threads are named with the
        // prefix plus a counter, for example discovery-1.
        executor.setThreadPriority(Thread.MIN_PRIORITY);
        // Lets even core threads end after the keep-alive period when idle, so an unused pool
        // holds no threads.
        executor.setAllowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean
    public JobThreadPoolTaskExecutor backupTaskExecutor() {
        JobThreadPoolTaskExecutor executor = new JobThreadPoolTaskExecutor();
        executor.setThreadNamePrefix("backup-");
        executor.setThreadPriority(Thread.MIN_PRIORITY);
        executor.setAllowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean
    public JobThreadPoolTaskExecutor networkScanTaskExecutor() {
        JobThreadPoolTaskExecutor executor = new JobThreadPoolTaskExecutor();
        executor.setThreadNamePrefix("scan-");
        executor.setThreadPriority(Thread.MIN_PRIORITY);
        executor.setAllowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean
    public JobThreadPoolTaskExecutor pushTaskExecutor() {
        JobThreadPoolTaskExecutor executor = new JobThreadPoolTaskExecutor();
        executor.setThreadNamePrefix("push-");
        executor.setThreadPriority(Thread.MIN_PRIORITY);
        executor.setAllowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean
    public JobThreadPoolTaskExecutor expectTaskExecutor() {
        JobThreadPoolTaskExecutor executor = new JobThreadPoolTaskExecutor();
        executor.setThreadNamePrefix("expect-");
        executor.setThreadPriority(Thread.MIN_PRIORITY);
        executor.setAllowCoreThreadTimeOut(true);
        return executor;
    }
}
