/*
 * Provides a backup driver for device families that cannot be backed up: it never needs special
 * modes, returns an unsupported-operation error instead of touching the device, formats to null
 * and always refuses to strip sensitive data.
 */
package net.dravevan.core.drivers.cli;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.operation.backup.BackupError;

/**
 * Abstract {@link CliBackupDriver} instance that has specified "unsupported" behaviour for its backup methods.
 *
 */
public abstract class AbstractUnsupportedCliBackupDriver implements CliBackupDriver {

    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) {
        // Neither the command line nor the backup data is used; callers get an error result rather
        // than an exception.
        return new TextBackupResult(BackupError.OPERATION_UNSUPPORTED_BY_DEVICE);
    }

    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        // Returns null, so callers must not assume formatted text exists for this driver.
        return null;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Thrown on every call, whatever the input.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
