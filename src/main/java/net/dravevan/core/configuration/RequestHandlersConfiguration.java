/*
 * Wires the handlers for incoming core API requests: a RequestReceiver is built on a
 * RequestProcessor, which holds one handler per request kind. The discovery, backup, push and
 * network scan start handlers each get the core settings, the job registry, the shared
 * JobExecutors and their own service. The cancel and discard handlers get only the registry.
 * Because this is a @Configuration class, every jobRegistry() call returns the same bean, so all
 * these handlers see one registry. The remaining handlers adjust thread pools, update log levels
 * and read log files.
 */
package net.dravevan.core.configuration;

import lombok.AllArgsConstructor;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.SshProperties;
import net.dravevan.core.api.JobExecutors;
import net.dravevan.core.api.RequestProcessorImpl;
import net.dravevan.core.api.RequestReceiverImpl;
import net.dravevan.core.api.handler.CancelOperationRequestHandler;
import net.dravevan.core.api.handler.DiscardJobRequestHandler;
import net.dravevan.core.api.handler.GetLogFileRequestHandler;
import net.dravevan.core.api.handler.OperationBackupStartRequestHandler;
import net.dravevan.core.api.handler.OperationDiscoveryStartRequestHandler;
import net.dravevan.core.api.handler.OperationNetworkScanStartRequestHandler;
import net.dravevan.core.api.handler.OperationPushStartRequestHandler;
import net.dravevan.core.api.handler.ThreadPoolConfigurationRequestHandler;
import net.dravevan.core.api.handler.UpdateLogLevelRequestHandler;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.api.registry.JobRegistryImpl;
import net.dravevan.core.configuration.standalone.TcpProperties;
import net.dravevan.core.service.backup.BackupService;
import net.dravevan.core.service.connection.netxms.NetxmsProperties;
import net.dravevan.core.service.discovery.DiscoveryService;
import net.dravevan.core.service.push.CliConfigPushService;
import net.dravevan.core.service.scan.ScanService;
import net.dravevan.core.util.FileReader;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import software.pritanor.core_api.RequestProcessor;
import software.pritanor.core_api.RequestReceiver;

@Configuration
@AllArgsConstructor
public class RequestHandlersConfiguration {

    /**
     * Used only to supply the Environment to the log file handler.
     */
    private final ApplicationContext applicationContext;
    private final CoreProperties coreProperties;
    private final SshProperties sshProperties;
    /**
     * An ObjectProvider is injected instead of TcpProperties itself, so the lookup is deferred and
     * this configuration still loads when no such bean is defined.
     */
    private final ObjectProvider<TcpProperties> tcpProperties;
    private final NetxmsProperties netxmsProperties;
    private final DiscoveryService discoveryService;
    private final BackupService backupService;
    private final CliConfigPushService pushService;
    private final ScanService scanService;
    private final ConfigurableLogbackLoggingSystem loggingSystem;
    /**
     * The same executor bundle feeds the four start handlers and the thread pool handler.
     */
    private final JobExecutors jobExecutors;

    @Bean
    public JobRegistry jobRegistry() {
        return new JobRegistryImpl();
    }

    @Bean
    RequestProcessor requestProcessor() {
        // Each handler method is called through the configuration proxy, so the processor holds
        // the same handler beans that are registered under their own names.
        return RequestProcessorImpl
                .builder()
                .threadPoolConfigurationRequestHandler(threadPoolConfigurationRequestHandler())
                .getLogFileRequestHandler(getLogFileRequestHandlerFactory())
                .updateLogLevelRequestHandler(updateLogLevelRequestHandler())
                .operationDiscoveryStartRequestHandler(operationDiscoveryStartRequestHandler())
                .operationBackupStartRequestHandler(operationBackupStartRequestHandler())
                .operationPushStartRequestHandler(operationPushStartRequestHandler())
                .operationNetworkScanStartRequestHandler(operationNetworkScanStartRequestHandler())
                .cancelOperationRequestHandler(cancelBatchJobRequestHandler())
                .discardJobRequestHandler(discardJobRequestHandler())
                .build();
    }

    @Bean
    RequestReceiver requestRequestReceiver() {
        // requestProcessor() returns the singleton above rather than building a second processor.
        return RequestReceiverImpl
                .builder()
                .requestProcessor(requestProcessor())
                .build();
    }

    /**
     * The discovery, backup, push and scan start handlers below differ only in the service they
     * are given.
     */
    @Bean
    OperationDiscoveryStartRequestHandler operationDiscoveryStartRequestHandler() {
        return OperationDiscoveryStartRequestHandler
                .builder()
                .coreProperties(this.coreProperties)
                .jobRegistry(this.jobRegistry())
                .jobExecutors(jobExecutors)
                .discoveryService(this.discoveryService)
                .build();
    }

    @Bean
    OperationBackupStartRequestHandler operationBackupStartRequestHandler() {
        return OperationBackupStartRequestHandler
                .builder()
                .coreProperties(this.coreProperties)
                .jobRegistry(this.jobRegistry())
                .jobExecutors(jobExecutors)
                .backupService(this.backupService)
                .build();
    }

    @Bean
    OperationPushStartRequestHandler operationPushStartRequestHandler() {
        return OperationPushStartRequestHandler
                .builder()
                .coreProperties(this.coreProperties)
                .jobRegistry(this.jobRegistry())
                .jobExecutors(jobExecutors)
                .cliConfigPushService(this.pushService)
                .build();
    }

    @Bean
    OperationNetworkScanStartRequestHandler operationNetworkScanStartRequestHandler() {
        return OperationNetworkScanStartRequestHandler
                .builder()
                .coreProperties(this.coreProperties)
                .jobRegistry(this.jobRegistry())
                .jobExecutors(jobExecutors)
                .scanService(this.scanService)
                .build();
    }

    /**
     * Given the logging system and every property set, including the TCP settings as an
     * ObjectProvider.
     */
    @Bean
    UpdateLogLevelRequestHandler updateLogLevelRequestHandler() {
        return UpdateLogLevelRequestHandler
                .builder()
                .loggingSystem(this.loggingSystem)
                .coreProperties(coreProperties)
                .tcpProperties(tcpProperties)
                .sshProperties(sshProperties)
                .netxmsProperties(netxmsProperties)
                .build();
    }

    /**
     * Receives the same JobExecutors bean as the start handlers, so it works on the same pools
     * they use.
     */
    @Bean
    ThreadPoolConfigurationRequestHandler threadPoolConfigurationRequestHandler() {
        return ThreadPoolConfigurationRequestHandler
                .builder()
                .jobExecutors(jobExecutors)
                .build();
    }

    @Bean
    DiscardJobRequestHandler discardJobRequestHandler() {
        // The discard and cancel handlers need only the registry, not the executors or services.
        return DiscardJobRequestHandler.builder()
                .jobRegistry(jobRegistry())
                .build();
    }

    /**
     * Registered under the bean name cancelBatchJobRequestHandler and passed to the processor as
     * its cancelOperationRequestHandler.
     */
    @Bean
    CancelOperationRequestHandler cancelBatchJobRequestHandler() {
        return CancelOperationRequestHandler.builder()
                .jobRegistry(jobRegistry())
                .build();
    }

    @Bean
    GetLogFileRequestHandler getLogFileRequestHandlerFactory() {
        // Built with the instance that FileReader.getInstance() returns and the application's
        // Environment.
        return GetLogFileRequestHandler
                .builder()
                .fileReader(FileReader.getInstance())
                .environment(applicationContext.getEnvironment())
                .build();
    }

}
