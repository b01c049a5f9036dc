/*
 * Defines the contract a CLI driver implements to take a text backup: it states its device family
 * and compatible types, whether enable or configure mode is needed, performs the backup over a
 * device command line, and then formats the raw output and strips sensitive data from it.
 */
package net.dravevan.core.drivers.cli;

import java.util.Set;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.BackupType;
import software.pritanor.core_api.shared.DeviceType;

public interface CliBackupDriver {

    /**
     * Defaults to text backups; implementations producing another type override it.
     */
    default BackupType backupType() {
        return BackupType.TEXT;
    }

    DeviceFamilySpecification deviceSpecification();

    Set<DeviceType> getCompatibleDeviceTypes();

    boolean requiresEnableMode();

    boolean requiresConfigureMode();

    /**
     * May block on device I/O and therefore declares InterruptedException.
     */
    TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException;

    String formatBackup(String rawBackup, BackupData backupData);

    String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException;

}
