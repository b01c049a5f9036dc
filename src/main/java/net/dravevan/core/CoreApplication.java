package net.dravevan.core;

import net.dravevan.core.configuration.ConnectionConfiguration;
import net.dravevan.core.configuration.ExecutorConfiguration;
import net.dravevan.core.configuration.NetxmsConfiguration;
import net.dravevan.core.configuration.RequestHandlersConfiguration;
import net.dravevan.core.configuration.cli.CliBackupConfiguration;
import net.dravevan.core.configuration.cli.CliDiscoveryConfiguration;
import net.dravevan.core.configuration.cli.ProxyCliConfiguration;
import net.dravevan.core.configuration.cli.PushConfiguration;
import net.dravevan.core.configuration.cli.ScanConfiguration;
import net.dravevan.core.configuration.security.SecurityConfiguration;
import net.dravevan.core.configuration.standalone.StandaloneConfiguration;
import net.dravevan.logging.ConfigurableLogbackLoggingSystem;

import org.springframework.boot.autoconfigure.integration.IntegrationAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;

/**
 * Root configuration. It binds CoreProperties, VersionProperties and SshProperties from their
 * prefixes and pulls in the feature, security, executor, connection and standalone configurations.
 */
@Configuration
@EnableConfigurationProperties({CoreProperties.class, VersionProperties.class, SshProperties.class})
@Import({IntegrationAutoConfiguration.class,
        CliDiscoveryConfiguration.class,
        CliBackupConfiguration.class,
        PushConfiguration.class,
        ProxyCliConfiguration.class,
        ScanConfiguration.class,
        NetxmsConfiguration.class,
        SecurityConfiguration.class,
        RequestHandlersConfiguration.class,
        ExecutorConfiguration.class,
        ConnectionConfiguration.class,
        StandaloneConfiguration.class
})
public class CoreApplication {

    // Read once when the class loads. For this class it is "net.dravevan.core".
    public static final String CORE_PACKAGE_NAME = CoreApplication.class.getPackage().getName();

    private final Environment environment;

    @Bean
    public ConfigurableLogbackLoggingSystem loggingSystem() {
        // Uses the system class loader, not the context one, and hands over the Spring Environment
        // so logging settings come from the same property sources.
        return new ConfigurableLogbackLoggingSystem(ClassLoader.getSystemClassLoader(), this.environment);
    }

    // Spring injects the Environment here, so it is set before loggingSystem() can run.
    public CoreApplication(final Environment environment) {
        this.environment = environment;
    }
}
