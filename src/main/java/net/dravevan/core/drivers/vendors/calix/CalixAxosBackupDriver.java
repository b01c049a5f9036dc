/*
 * Takes configuration backups from Calix AXOS devices by running "show running-config" in enable
 * mode. Formatting is set to strip the first line of the output, and sensitive-data stripping is
 * refused.
 */
package net.dravevan.core.drivers.vendors.calix;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Calix AXOS
public final class CalixAxosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CalixAxosBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixAxosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first-line strip is set; no other formatting option is chosen here.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws on every call, so callers must handle UnsupportedSensitiveDataStrippingException
        // rather than expect a stripped copy of the backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
