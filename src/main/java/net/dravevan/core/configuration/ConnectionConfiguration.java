/*
 * Registers the provider of command-line connection factories, built from the SSH settings and the
 * expect thread pool.
 */
package net.dravevan.core.configuration;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.util.JobThreadPoolTaskExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.core.task.support.ExecutorServiceAdapter;

@AllArgsConstructor
public class ConnectionConfiguration {

    @NonNull
    private final SshProperties sshProperties;
    @NonNull
    private final JobThreadPoolTaskExecutor expectTaskExecutor;

    @Bean
    CliConnectionFactoryProvider cliConnectionFactoryProvider() {
        // ExecutorServiceAdapter wraps the Spring task executor, so the provider receives it as a
        // java.util.concurrent ExecutorService.
        return new CliConnectionFactoryProvider(sshProperties, new ExecutorServiceAdapter(expectTaskExecutor));
    }
}
