/*
 * Retrieves a binary backup from a Securepoint UTM firewall by creating a named configuration on
 * the device, exporting it, then deleting it. backupRetrievalHook runs these steps in that order
 * and sends each command through the CliOutputCollector. All three commands use one name, built
 * from BACKUP_FILE_NAME_PREFIX and getCurrentTime. If the export fails with
 * UnsupportedCommandException or PermissionDeniedException, the backup is deleted before the
 * exception is rethrown. A failed delete is only logged. The first line of the result is stripped,
 * and stripping sensitive data is not supported.
 */
package net.dravevan.core.drivers.vendors.securepoint;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.BackupType;

/**
 * {@link BackupDriver} used for backup retrieval from Securepoint UTM firewall.
 */
@Slf4j
public final class SecurepointUtmBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Joined with the millisecond timestamp from getCurrentTime to form the backup name; a clock
     * value of 12345 gives "Backup-12345".
     */
    private static final String BACKUP_FILE_NAME_PREFIX = "Backup-";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public BackupType backupType() {
        return BackupType.BINARY;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SecurepointUtmSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command is set here; this driver sends its own commands in backupRetrievalHook.
        return BackupConfiguration.builder().build();
    }

    /**
     * {@inheritDoc} <br>
     * <br>
     * Backups are retrieved by creating backup on the device with auto-generated name,
     * export that backup, and delete it again.
     */
    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Holds only the export output; the outputs of the create and delete commands are never
        // appended.
        StringBuilder sb = new StringBuilder();

        // The name is computed once and reused by all three commands so they address the same
        // backup on the device.
        String backupName = BACKUP_FILE_NAME_PREFIX + getCurrentTime();

        // If creation throws, nothing after it runs, so no export or delete is attempted for a
        // backup that may not exist.
        createNewBackup(backupName, oc, backupData);

        // On UnsupportedCommandException or PermissionDeniedException, retrieveBackupData deletes
        // the backup itself before rethrowing, so control does not reach the delete below.
        sb.append(retrieveBackupData(backupName, oc, backupData));

        // Reached only after a successful export; the delete logs its command failures instead of
        // throwing them, so those failures do not discard the data already collected.
        deletePreviouslyCreatedBackup(backupName, oc, backupData);

        return sb.toString();
    }

    /**
     * @return current timestamp in milliseconds
     */
    long getCurrentTime() {
        // Wall-clock milliseconds since the epoch; the method is not private, so other code in the
        // package can call it.
        return System.currentTimeMillis();
    }

    private void createNewBackup(String backupName, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException {
        String createNewBackupCommand = "system config new name " + backupName;
        log.debug("Creating backup with name '{}' on the device '{}':'{}'", createNewBackupCommand, backupData.getAddress(), backupData.getPort());
        try {
            // The output is discarded; only the exceptions decide whether creation counts as
            // failed.
            oc.getOutputOf(createNewBackupCommand);
        } catch (UnsupportedCommandException uce) {
            log.debug("Command '{}' not supported on the device '{}':'{}'", createNewBackupCommand, backupData.getAddress(), backupData.getPort());

            // Rethrown unchanged after logging, which aborts the hook before export and delete.
            throw uce;
        } catch (PermissionDeniedException pde) {
            log.debug("Permission denied occurred for command '{}' on the device '{}':'{}'", createNewBackupCommand, backupData.getAddress(), backupData
                    .getPort());

            throw pde;
        }
    }

    private String retrieveBackupData(String backupName, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException {
        String exportBackupCommand = "system config export name " + backupName;
        log.debug("Exporting backup with name '{}' on the device '{}':'{}'", exportBackupCommand, backupData.getAddress(), backupData.getPort());

        CollectionResult backupText;
        try {
            backupText = oc.getOutputOf(exportBackupCommand);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("Unable to retrieve backup on the device '{}':'{}' due to '{}'", backupData.getAddress(), backupData.getPort(),
                    e.getMessage());

            // Removes the backup created earlier, so a failed export does not leave it on the
            // device.
            deletePreviouslyCreatedBackup(backupName, oc, backupData);

            // The original exception is rethrown after the delete attempt; the delete swallows its
            // own command failures, so it does not replace this exception.
            throw e;
        }
        // Raw command output, which becomes the hook's return value.
        return backupText.getOutput();
    }

    private void deletePreviouslyCreatedBackup(String backupName, CliOutputCollector oc, BackupData backupData) throws IOException,
            InterruptedException {
        String deleteCreatedBackupCommand = "system config delete name " + backupName;
        log.debug("Deleting backup with name '{}' on the device '{}':'{}'", deleteCreatedBackupCommand, backupData.getAddress(), backupData.getPort());

        try {
            // Its output is ignored; only the exceptions below are inspected.
            oc.getOutputOf(deleteCreatedBackupCommand);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            // UnsupportedCommandException and PermissionDeniedException are logged at warn level
            // and swallowed, so the backup may stay on the device. IOException and
            // InterruptedException still propagate.
            log.warn("Unable to delete previously created backup on the device '{}':'{}' due to '{}'", backupData.getAddress(), backupData.getPort(),
                    e.getMessage());
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line of the collected output.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Method not implemented.
     *
     * @param rawBackup input backup instance in a single {@link String},
     *                  line separators must be "\n" (single line-feed character)
     * @return backup without sensitive data, always throw an exception
     * @throws UnsupportedSensitiveDataStrippingException method never returns, always throws an exception
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input, null included, and never returns a value.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
