package net.dravevan.core.drivers.vendors.ribbon;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

/**
 * Implementation of the {@link net.dravevan.core.drivers.BackupDriver} for retrieving a backup for an Ribbon Edgemarc
 * device family using a configurable CLI driver.
 * <p>
 * Backup can be retrieved by executing the {@code ewn save} command, the created file is located in the
 * {@code /etc/config/[FILENAME]}, the file contents are then read from the device, so the output can be processed
 * as a regular backup.
 * <p>
 * Temporary file created on the device has to be deleted after the execution and should not linger in the system.
 */
@Slf4j
public final class RibbonEdgemarcBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RibbonEdgemarcSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command is set because the backup text is produced by backupRetrievalHook.
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(
            DeviceCommandLine cli,
            ModeChangeServiceHelper mch,
            LearningPromptRegexBuilder prb,
            CliOutputCollector oc,
            BackupData backupData
    ) throws IOException, InterruptedException, DriverHookException {
        // Ribbon Edgemarc saves the backup to a file, whose contents are then read, so the text
        // output has to be captured
        String filename = filenameGenerator.generateFilename();

        // Creation happens outside the try block: if it throws, no removal is attempted and the
        // exception propagates.
        createBackupFile(oc, backupData, filename);

        String backup;
        // Removal runs whether or not reading succeeds. An exception from reading still propagates
        // once removal has run.
        try {
            backup = captureBackupFile(oc, backupData, filename);
        } finally {
            removeBackupFile(oc, backupData, filename);
        }

        return backup;
    }

    private void createBackupFile(
            CliOutputCollector oc,
            BackupData backupData,
            String filename
    ) throws IOException, InterruptedException {

        log.debug("Attempting to create backup file with command '{}' on the device '{}':'{}'",
                CREATE_BACKUP_COMMAND, backupData.getAddress(), backupData.getPort());

        try {
            // The name is appended directly, giving a command such as "ewn save
            // dravevan-backup-<seconds>-<uuid>.conf1". The file is then expected under BACKUP_PATH.
            oc.getOutputOf(CREATE_BACKUP_COMMAND + filename);
        } catch (PermissionDeniedException pde) {
            log.trace("Permission denied while executing command '{}' on the device '{}':'{}'",
                    CREATE_BACKUP_COMMAND, backupData.getAddress(), backupData.getPort());

            // Only logged at trace level, then rethrown unchanged so the caller decides how to
            // fail.
            throw pde;
        } catch (UnsupportedCommandException uce) {
            log.trace("Unsupported command '{}' on the device '{}':'{}'",
                    CREATE_BACKUP_COMMAND, backupData.getAddress(), backupData.getPort());

            throw uce;
        }

        log.debug("Backup file with name '{}' successfully created on the device '{}':'{}'",
                filename, backupData.getAddress(), backupData.getPort());
    }

    private String captureBackupFile(
            CliOutputCollector oc,
            BackupData backupData,
            String filename
    ) throws IOException, InterruptedException {

        log.debug("Attempting to capture backup file with name '{}' on the device '{}':'{}'",
                filename, backupData.getAddress(), backupData.getPort());

        // Reads BACKUP_PATH plus the name. This must stay in line with where "ewn save" writes the
        // file, or both the read and the removal miss it.
        return LinuxHelper.getFileContents(BACKUP_PATH + filename, oc);
    }

    private void removeBackupFile(
            CliOutputCollector oc,
            BackupData backupData,
            String filename
    ) throws InterruptedException {

        log.debug("Attempting to delete backup file with command '{}' on the device '{}':'{}'",
                REMOVE_BACKUP_COMMAND, backupData.getAddress(), backupData.getPort());

        try {
            // Sends "rm /etc/config/<name>", the same path that was read.
            oc.getOutputOf(REMOVE_BACKUP_COMMAND + BACKUP_PATH + filename);

            log.debug("Backup file with name '{}' successfully deleted on device at '{}:{}'",
                    filename, backupData.getAddress(), backupData.getPort());
        } catch (IOException e) {
            // A failed removal is only logged, so it cannot replace the backup result or an
            // earlier exception. InterruptedException still propagates.
            log.warn("Failed to remove backup file on {}", backupData.getAddress(), e);
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * The generator supplies one name per backup run. Sharing a name between parallel runs on one
     * device would let them overwrite or delete each other's file.
     */
    public RibbonEdgemarcBackupDriver(final BackupFilenameGenerator filenameGenerator) {
        this.filenameGenerator = filenameGenerator;
    }

    private final BackupFilenameGenerator filenameGenerator;

    private static final String BACKUP_PATH = "/etc/config/";
    private static final String CREATE_BACKUP_COMMAND = "ewn save ";
    /**
     * The trailing spaces in the command constants matter because arguments are concatenated
     * without a separator.
     */
    private static final String REMOVE_BACKUP_COMMAND = "rm ";
}
