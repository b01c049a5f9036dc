/*
 * Backs up Adtran OLT devices from enable mode with "display startup-config", removing the first
 * line of output. It uses the OLT specification and does not support stripping sensitive data.
 */
package net.dravevan.core.drivers.vendors.adtran;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdtranOltBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AdtranOltBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdtranOltSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode must be reached before the command is sent, which the base class handles
        // using the specification's enable settings.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("display startup-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line of the collected output before the backup is stored.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
