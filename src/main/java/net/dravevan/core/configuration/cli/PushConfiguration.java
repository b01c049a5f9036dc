/*
 * Registers the CLI configuration push service. It is built from the NetxmsSessionProvider and
 * CliConnectionFactoryProvider, which the Lombok constructor checks for null.
 */
package net.dravevan.core.configuration.cli;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.push.CliConfigPushService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class PushConfiguration {

    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;

    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * The bean type is the concrete CliConfigPushService, so it is injected by that class.
     */
    @Bean
    CliConfigPushService configPushService() {
        return CliConfigPushService.builder()
                .netxmsSessionProvider(netxmsSessionProvider)
                .cliConnectionFactoryProvider(cliConnectionFactoryProvider)
                .build();
    }
}
