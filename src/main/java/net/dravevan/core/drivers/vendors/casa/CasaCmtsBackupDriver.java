/*
 * Configures backups for the CASA_CMTS family. "show running-config" is run in enable mode, and
 * the first line of its output is dropped before the backup is kept. Prompts and paging come from
 * CasaCmtsSpecification. stripSensitiveData always throws, so no redacted copy can be made.
 */
package net.dravevan.core.drivers.vendors.casa;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup semi-interactive driver implementation for Casa CMTS devices.
 *
 */
public final class CasaCmtsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CasaCmtsBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CasaCmtsSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required; CasaCmtsSpecification supports it through the GENERIC enable
        // command.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first line is dropped. No pattern is involved here, unlike the vCCAP backup
        // driver.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws on every call, so callers must handle the exception to keep the unredacted
        // backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
