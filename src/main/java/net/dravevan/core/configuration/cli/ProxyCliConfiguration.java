/*
 * Provides the ProxyCliService bean as an EmbeddedProxyCliService. cliProperties() copies CLI
 * timeouts, terminal size and type, and limits from CoreProperties. connectionAdapterFactory()
 * combines those settings with the SSH properties and the NetxmsSessionProvider. Neither helper is
 * a @Bean, so each call returns a new object and Spring does not proxy them.
 */
package net.dravevan.core.configuration.cli;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.new_connection.ConnectionAdapterFactory;
import net.dravevan.core.service.proxy_cli.EmbeddedProxyCliService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import software.pritanor.tcp_application.ProxyCliService;

@Configuration
@RequiredArgsConstructor
public class ProxyCliConfiguration {

    private final SshProperties sshProperties;

    private final CoreProperties coreProperties;

    private final NetxmsSessionProvider netxmsSessionProvider;

    /**
     * The values are read from CoreProperties at the moment of the call. Adding a CLI setting
     * means adding a builder line here.
     */
    CliProperties cliProperties() {
        return CliProperties.builder()
                .connectTimeout(coreProperties.getConnectTimeout())
                .cliTerminalWidth(coreProperties.getCliTerminalWidth())
                .cliTerminalHeight(coreProperties.getCliTerminalHeight())
                .expectTimeout(coreProperties.getCliExpectTimeout())
                .promptValidationTimeInDataCollection(coreProperties.getPromptValidationTimeInDataCollection())
                .cliTerminalType(coreProperties.getCliTerminalType())
                .paginationSecurityLimit(coreProperties.getPaginationSecurityLimit())
                .sshVersionValidationTimeout(coreProperties.getSshVersionValidationTimeout())
                .logMessageValidationLimit(coreProperties.getLogMessageValidationLimit())
                .interConnectionDelay(coreProperties.getInterConnectionDelay())
                .build();
    }

    /**
     * Not a bean: the factory exists only inside proxyCliService.
     */
    ConnectionAdapterFactory connectionAdapterFactory(@NonNull CliProperties cliProperties) {
        return new ConnectionAdapterFactory(cliProperties, sshProperties, netxmsSessionProvider);
    }

    @Bean
    ProxyCliService proxyCliService() {
        // Building the properties once passes the same instance to the adapter factory and to the
        // service, so both use identical settings.
        CliProperties cliProperties = cliProperties();

        return new EmbeddedProxyCliService(cliProperties, coreProperties, connectionAdapterFactory(cliProperties));
    }
}
