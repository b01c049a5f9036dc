package net.dravevan.core.service.backup;

import net.dravevan.core.service.connection.CliProperties;

import software.pritanor.core_api.operation.backup.BackupJobResult;

/**
 * Backs up the configuration of one device into the job result.
 */
public interface BackupService {

    void backup(BackupData backupData, CliProperties cliProperties, BackupJobResult result) throws InterruptedException;
}
