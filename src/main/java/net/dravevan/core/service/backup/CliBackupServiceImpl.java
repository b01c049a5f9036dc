package net.dravevan.core.service.backup;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.service.backup.processor.AbstractBackupProcessor;
import net.dravevan.core.service.backup.processor.BackupFlowProcessor;
import net.dravevan.core.service.backup.processor.DefaultBackupProcessor;
import net.dravevan.core.service.connection.CliProperties;

import software.pritanor.core_api.operation.backup.BackupJobResult;

/**
 * CLI backup: a device with backup flow commands is backed up by running those commands, any
 * other device by the backup driver of its device type.
 */
@Slf4j
@Builder
public final class CliBackupServiceImpl implements BackupService {

    @NonNull
    private final DefaultBackupProcessor defaultBackupProcessor;
    @NonNull
    private final BackupFlowProcessor backupFlowProcessor;

    @Override
    public void backup(BackupData backupData, CliProperties cliProperties, BackupJobResult result) throws InterruptedException {
        final AbstractBackupProcessor processor = backupData.getBackupFlowCommands() != null && !backupData.getBackupFlowCommands().isEmpty()
                ? backupFlowProcessor
                : defaultBackupProcessor;
        log.debug("Backing up '{}' with '{}'", backupData.getAddress(), processor.getClass().getSimpleName());
        processor.backup(backupData, cliProperties, result);
    }
}
