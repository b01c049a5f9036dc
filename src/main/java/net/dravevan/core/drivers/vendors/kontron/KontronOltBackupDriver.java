/*
 * Supplies the CLI backup settings for the Kontron OLT family to the shared configurable backup
 * driver. The base driver reads the device specification, the command to run and the output
 * formatting from these overrides.
 */
package net.dravevan.core.drivers.vendors.kontron;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class KontronOltBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(KontronOltBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return KontronOltSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The whole backup is the output of this single command.
        return BackupConfiguration.builder()
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Asks the shared formatter to drop the first line of the captured output before it is
        // stored.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // This family has no sensitive-data stripping, so every call throws, and callers must
        // handle the exception.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
