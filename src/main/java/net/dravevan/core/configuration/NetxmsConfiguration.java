/*
 * Builds the NetXMS session provider from the bound NetxmsProperties, a session factory and a task
 * scheduler.
 */
package net.dravevan.core.configuration;

import lombok.RequiredArgsConstructor;

import net.dravevan.core.service.connection.netxms.NetxmsProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionFactory;
import net.dravevan.core.service.connection.netxms.NetxmsSessionFactoryImpl;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.TaskUtils;

@Configuration
@EnableConfigurationProperties(NetxmsProperties.class)
@RequiredArgsConstructor
public class NetxmsConfiguration {

    private final NetxmsProperties netxmsProperties;

    @Bean
    public NetxmsSessionProvider netxmsSessionProvider() {
        // The other bean methods are called through the configuration proxy, so the provider
        // shares the singleton scheduler and factory.
        return new NetxmsSessionProvider(netxmsProperties, netxmsSessionFactory(), connectionClosScheduler());
    }

    @Bean
    public TaskScheduler connectionClosScheduler() {
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        // Exceptions thrown by scheduled tasks are logged and suppressed instead of propagating,
        // so a failing repeated task keeps its later runs.
        scheduler.setErrorHandler(TaskUtils.LOG_AND_SUPPRESS_ERROR_HANDLER);
        // Initialized before it is returned, so the scheduler already has its thread pool when it
        // is handed over.
        scheduler.initialize();
        return scheduler;
    }

    @Bean
    public NetxmsSessionFactory netxmsSessionFactory() {
        return new NetxmsSessionFactoryImpl();
    }
}
