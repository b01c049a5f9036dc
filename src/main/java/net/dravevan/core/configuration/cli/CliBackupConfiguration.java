/*
 * Wires the CLI backup service for Spring. The BackupService wraps a DefaultBackupProcessor and a
 * BackupFlowProcessor. Both processors share the injected NetxmsSessionProvider, the
 * CliConnectionFactoryProvider and the CliDeviceFamilySpecificationHolder singleton. Spring fills
 * bean-method parameters from the other beans here, so it builds backupDriverSet first, then
 * defaultBackupProcessor, then backupService.
 */
package net.dravevan.core.configuration.cli;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.CoreProperties;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.service.backup.BackupService;
import net.dravevan.core.service.backup.CliBackupServiceImpl;
import net.dravevan.core.service.backup.processor.BackupFlowProcessor;
import net.dravevan.core.service.backup.processor.DefaultBackupProcessor;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@RequiredArgsConstructor
public class CliBackupConfiguration {

    @NonNull
    private final CoreProperties coreProperties;

    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;

    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * Spring injects both processors from the bean methods below rather than by direct calls.
     */
    @Bean
    BackupService backupService(
            @NonNull DefaultBackupProcessor defaultBackupProcessor,
            @NonNull BackupFlowProcessor backupFlowProcessor
    ) {
        return CliBackupServiceImpl
                .builder()
                .defaultBackupProcessor(defaultBackupProcessor)
                .backupFlowProcessor(backupFlowProcessor)
                .build();
    }

    @Bean
    BackupFlowProcessor backupFlowProcessor() {
        return BackupFlowProcessor
                .builder()
                .netxmsSessionProvider(netxmsSessionProvider)
                .cliConnectionFactoryProvider(cliConnectionFactoryProvider)
                .deviceFamilySpecificationHolder(CliDeviceFamilySpecificationHolder.getInstance())
                .build();
    }

    /**
     * Only the CLI subset of the driver set reaches this processor, through getCliBackupDrivers().
     */
    @Bean
    DefaultBackupProcessor defaultBackupProcessor(@NonNull BackupDriverSet backupDriverSet) {
        return DefaultBackupProcessor
                .builder()
                .drivers(backupDriverSet.getCliBackupDrivers())
                .netxmsSessionProvider(netxmsSessionProvider)
                .cliConnectionFactoryProvider(cliConnectionFactoryProvider)
                .deviceFamilySpecificationHolder(CliDeviceFamilySpecificationHolder.getInstance())
                .build();
    }

    /**
     * The driver set is a bean so that other configurations can also inject it.
     */
    @Bean
    BackupDriverSet backupDriverSet() {
        return new BackupDriverSet(coreProperties);
    }
}
