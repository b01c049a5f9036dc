/*
 * Builds the single DiscoveryService bean for CLI devices from the shared session and connection
 * providers plus seven discovery processors. Each processor is created with new inside the bean
 * method. None of them is a Spring bean, so none can be injected elsewhere, and each belongs to
 * this one service. Only DeviceInfoDiscoveryProcessor takes arguments: the CLI discovery drivers
 * from DiscoveryDriverSet.INSTANCE, a static singleton that Spring does not manage.
 */
package net.dravevan.core.configuration.cli;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.discovery.CliDiscoveryServiceImpl;
import net.dravevan.core.service.discovery.DiscoveryService;
import net.dravevan.core.service.discovery.processor.DeviceAddressesDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.DeviceExtendedInfoDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.DeviceFirmwareDataDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.PortDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.credential.CredentialDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.info.DeviceInfoDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.mode.DeviceModeDiscoveryProcessor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class CliDiscoveryConfiguration {

    /**
     * The generated constructor rejects null for both providers, so a missing bean fails at
     * startup instead of during discovery.
     */
    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;

    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * Adding a processor means adding its builder call here. Nothing else in this class registers
     * processors.
     */
    @Bean
    public DiscoveryService discoveryService() {
        return CliDiscoveryServiceImpl.builder()
                .netxmsSessionProvider(netxmsSessionProvider)
                .cliConnectionFactoryProvider(cliConnectionFactoryProvider)
                .portDiscoveryProcessor(new PortDiscoveryProcessor())
                .credentialDiscoveryProcessor(new CredentialDiscoveryProcessor())
                .deviceInfoDiscoveryProcessor(new DeviceInfoDiscoveryProcessor(DiscoveryDriverSet.INSTANCE.getCliDiscoveryDrivers()))
                .deviceExtendedInfoDiscoveryProcessor(new DeviceExtendedInfoDiscoveryProcessor())
                .deviceFirmwareDataDiscoveryProcessor(new DeviceFirmwareDataDiscoveryProcessor())
                .deviceAddressesDiscoveryProcessor(new DeviceAddressesDiscoveryProcessor())
                .deviceModeDiscoveryProcessor(new DeviceModeDiscoveryProcessor())
                .build();
    }
}
