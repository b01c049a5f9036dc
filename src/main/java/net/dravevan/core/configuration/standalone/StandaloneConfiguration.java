/*
 * Wires the Spring beans for the standalone profile: a TCP client and its retry scheduler, job
 * handling, proxied device CLI requests and the core config file. The config file path from
 * CoreConfigProperties goes through an Apache configuration adapter into ConfigFileProperties,
 * which CoreConfigFile then wraps. The TCP client feeds TcpResponseSender, which feeds JobManager,
 * which feeds DravevanConnectionBoot. Boot gathers these with the request receiver, proxy
 * listener, config file and access key factory. Calls between @Bean methods return container
 * singletons, while the unannotated helpers build a new object on every call.
 */
package net.dravevan.core.configuration.standalone;

import lombok.NonNull;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.SshProperties;
import net.dravevan.core.VersionProperties;
import net.dravevan.core.api.registry.JobRegistry;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.new_connection.ConnectionAdapterFactory;
import net.dravevan.core.service.proxy_cli.RemoteProxyCliService;
import net.dravevan.core.standalone.Boot;
import net.dravevan.core.standalone.JobManager;
import net.dravevan.core.standalone.JobManagerImpl;
import net.dravevan.core.standalone.ProxyClientFactory;
import net.dravevan.core.standalone.TcpResponseSender;
import net.dravevan.core.standalone.DravevanConnectionBoot;
import net.dravevan.core.standalone.file.CoreConfigFile;
import net.dravevan.core.standalone.file.DefaultCoreConfigFile;
import net.dravevan.core.standalone.file.cfg.CoreConfigDescriptorHolder;
import net.dravevan.core.standalone.file.cfg.CoreConfigProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.event.ApplicationEventMulticaster;
import org.springframework.context.event.SimpleApplicationEventMulticaster;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

import software.pritanor.config.ConfigFileProperties;
import software.pritanor.config.DefaultConfigFileProperties;
import software.pritanor.config.adapter.apache.ApacheConfigurationFilePropertiesAdapterFactory;
import software.pritanor.core_api.RequestReceiver;
import software.pritanor.tcp.security.AccessKeyFactory;
import software.pritanor.tcp.security.DefaultAccessKeyFactory;
import software.pritanor.tcp_application.client.DravevanTcpClient;
import software.pritanor.tcp_application.client.VersionExchangeProvider;
import software.pritanor.tcp_application.client.listener.ProxyCliRequestListener;

/**
 * The beans below exist only when the "standalone" profile is active, and TcpProperties and
 * CoreConfigProperties are bound from external properties for them.
 */
@Configuration
@Profile("standalone")
@EnableConfigurationProperties({
        TcpProperties.class,
        CoreConfigProperties.class
})
public class StandaloneConfiguration {
    // All nine fields are set once by the constructor and are only read afterwards by the bean and
    // helper methods.
    private final ApplicationContext applicationContext;
    private final JobRegistry jobRegistry;
    private final RequestReceiver requestReceiver;
    private final VersionProperties versionProperties;
    private final CoreProperties coreProperties;
    private final TcpProperties tcpProperties;
    private final SshProperties sshProperties;
    private final CoreConfigProperties coreConfigProperties;
    private final NetxmsSessionProvider netxmsSessionProvider;

    // The adapter comes from a new factory built by factory(), so it reads the file at the path in
    // coreConfigProperties using the core descriptor.
    @Bean
    ConfigFileProperties configFileProperties() {
        return DefaultConfigFileProperties.builder()
                .adapter(this.factory().get())
                .build();
    }

    // this.configFileProperties() returns the same singleton that other beans get, so
    // CoreConfigFile and any other consumer share one properties source.
    @Bean
    CoreConfigFile coreConfigFile() {
        return DefaultCoreConfigFile.builder()
                .configFileProperties(this.configFileProperties())
                .build();
    }

    // The bean name "applicationEventMulticaster" makes Spring use this object to publish the
    // context's application events, replacing its default multicaster.
    @Bean(name = "applicationEventMulticaster")
    ApplicationEventMulticaster simpleApplicationEventMulticaster() {
        SimpleApplicationEventMulticaster eventMulticaster = new SimpleApplicationEventMulticaster();
        // With a task executor set, each listener call is handed to SimpleAsyncTaskExecutor, which
        // runs it on a new thread, so publishers don't wait for listeners and listeners can run at
        // the same time.
        eventMulticaster.setTaskExecutor(new SimpleAsyncTaskExecutor());
        return eventMulticaster;
    }

    // Not a bean, so configFileProperties() gets a new factory on each call; the path is read from
    // coreConfigProperties at that moment.
    private ApacheConfigurationFilePropertiesAdapterFactory factory() {
        return ApacheConfigurationFilePropertiesAdapterFactory.builder()
                .path(this.coreConfigProperties.getPath())
                .configFileDescriptor(CoreConfigDescriptorHolder.CONFIG_FILE_DESCRIPTOR)
                .build();
    }

    @Bean
    TaskScheduler connectionManagerTaskScheduler() {
        // Shared by DravevanTcpClient and ProxyClientFactory. It keeps the default pool size of one,
        // so scheduled connection retries run one at a time.
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();

        // Retry threads get this prefix, so they can be picked out in thread dumps and logs.
        scheduler.setThreadNamePrefix("conn-retry-");
        scheduler.initialize();
        return scheduler;
    }

    @Bean
    AccessKeyFactory accessKeyFactory() {
        return new DefaultAccessKeyFactory();
    }

    @Bean
    TcpResponseSender tcpResponseSender() {
        return new TcpResponseSender(this.dravevanTcpClient());
    }

    // The job manager reports through tcpResponseSender(), so job responses go out over the same
    // singleton TCP client.
    @Bean
    JobManager jobManager() {
        return JobManagerImpl.builder()
                .jobRegistry(this.jobRegistry)
                .tcpResponseSender(this.tcpResponseSender())
                .build();
    }

    /*
        Supplies the version information and CLI availability from the
        VersionProperties and CoreProperties objects.
     */
    VersionExchangeProvider versionProvider() {
        // The getters read the injected property objects each time they are called rather than
        // copying values up front. This helper is not a bean, so the TCP client and the proxy
        // client factory each receive their own anonymous instance.
        return new VersionExchangeProvider() {
            @NonNull
            @Override
            public String getCoreVersion() {
                return StandaloneConfiguration.this.versionProperties.getVersion();
            }

            @NonNull
            @Override
            public String getCoreApiVersion() {
                return StandaloneConfiguration.this.versionProperties.getApiVersion();
            }

            @Override
            public boolean isDeviceCliDisabled() {
                return StandaloneConfiguration.this.coreProperties.isDeviceCliDisabled();
            }
        };
    }

    // Keep-alive interval, socket timeout and connect timeout come from TcpProperties. The client
    // also gets the shared retry scheduler and a version provider.
    @Bean
    DravevanTcpClient dravevanTcpClient() {
        return new DravevanTcpClient(
                this.tcpProperties.getKeepAliveInterval(),
                this.tcpProperties.getSoTimeout(),
                this.tcpProperties.getConnectTimeout(),
                this.applicationContext,
                this.connectionManagerTaskScheduler(),
                this.versionProvider()
        );
    }

    // Built on the job manager singleton, so this boot and the TCP response path share one
    // JobManager.
    @Bean
    DravevanConnectionBoot coreConnectionBoot() {
        return new DravevanConnectionBoot(
                this.jobManager()
        );
    }

    // The factory gets the whole TcpProperties object rather than single values, along with the
    // same retry scheduler used by the TCP client.
    @Bean
    ProxyClientFactory proxyClientFactory() {
        return new ProxyClientFactory(
                this.applicationContext,
                this.tcpProperties,
                this.connectionManagerTaskScheduler(),
                this.versionProvider()
        );
    }

    // Copies ten CLI settings from coreProperties into a new CliProperties on each call. Any
    // builder field not set here keeps its builder default.
    CliProperties cliProperties() {
        return CliProperties.builder()
                .connectTimeout(this.coreProperties.getConnectTimeout())
                .cliTerminalWidth(this.coreProperties.getCliTerminalWidth())
                .cliTerminalHeight(this.coreProperties.getCliTerminalHeight())
                .expectTimeout(this.coreProperties.getCliExpectTimeout())
                .promptValidationTimeInDataCollection(this.coreProperties.getPromptValidationTimeInDataCollection())
                .cliTerminalType(this.coreProperties.getCliTerminalType())
                .paginationSecurityLimit(this.coreProperties.getPaginationSecurityLimit())
                .sshVersionValidationTimeout(this.coreProperties.getSshVersionValidationTimeout())
                .logMessageValidationLimit(this.coreProperties.getLogMessageValidationLimit())
                .interConnectionDelay(this.coreProperties.getInterConnectionDelay())
                .build();
    }

    // Not a bean; each call returns a new factory bound to the given CLI settings, the SSH
    // properties and the NetXMS session provider.
    ConnectionAdapterFactory connectionAdapterFactory(@NonNull CliProperties cliProperties) {
        return new ConnectionAdapterFactory(
                cliProperties,
                this.sshProperties,
                this.netxmsSessionProvider
        );
    }

    // Spring supplies the proxy client factory, config file and access key factory as parameters.
    // The listener it returns is a RemoteProxyCliService.
    @Bean
    ProxyCliRequestListener proxyRequestListener(final ProxyClientFactory proxyClientFactory,
                                                 final CoreConfigFile coreConfigFile,
                                                 final AccessKeyFactory accessKeyFactory) {
        // Built once and passed to both the connection adapter factory and the service, so the two
        // see the same CLI settings; calling cliProperties() twice would give two separate
        // objects.
        final CliProperties cliProperties = this.cliProperties();
        return new RemoteProxyCliService(
                proxyClientFactory,
                this.connectionAdapterFactory(cliProperties),
                coreConfigFile,
                accessKeyFactory,
                this.coreProperties,
                cliProperties
        );
    }

    @Bean
    Boot boot(final CoreConfigFile coreConfigFile,
              final AccessKeyFactory accessKeyFactory,
              final ProxyCliRequestListener proxyRequestListener) {
        // this.dravevanTcpClient() and this.coreConnectionBoot() resolve to the same singletons
        // other beans receive, not to new clients.
        return Boot.builder()
                .applicationContext(this.applicationContext)
                .connectionBoot(this.coreConnectionBoot())
                .dravevanTcpClient(this.dravevanTcpClient())
                .requestReceiver(this.requestReceiver)
                .proxyRequestListener(proxyRequestListener)
                .coreConfigFile(coreConfigFile)
                .accessKeyFactory(accessKeyFactory)
                .build();
    }

    // As the only constructor, Spring uses it for injection without an @Autowired annotation.
    public StandaloneConfiguration(
            final ApplicationContext applicationContext,
            final JobRegistry jobRegistry,
            final RequestReceiver requestReceiver,
            final VersionProperties versionProperties,
            final CoreProperties coreProperties,
            final TcpProperties tcpProperties,
            final SshProperties sshProperties,
            final CoreConfigProperties coreConfigProperties,
            final NetxmsSessionProvider netxmsSessionProvider) {
        this.applicationContext = applicationContext;
        this.jobRegistry = jobRegistry;
        this.requestReceiver = requestReceiver;
        this.versionProperties = versionProperties;
        this.coreProperties = coreProperties;
        this.tcpProperties = tcpProperties;
        this.sshProperties = sshProperties;
        this.coreConfigProperties = coreConfigProperties;
        this.netxmsSessionProvider = netxmsSessionProvider;
    }
}
