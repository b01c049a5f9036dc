/*
 * Takes a Versa backup by sending one display command, using the Versa device specification it
 * shares with the discovery driver, and leaving output formatting to the builder's defaults.
 * Sensitive data stripping is not supported, so every call to stripSensitiveData ends in an
 * exception.
 */
package net.dravevan.core.drivers.vendors.versa;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VersaSDWanBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(VersaSDWanBackupDriver.class);

    private static final String BACKUP_COMMAND = "show configuration | display set";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VersaSDWanSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // No options are set, so every formatting setting keeps the builder's default.
        return FormattingConfiguration.builder()
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
