/*
 * Backs up Eltex devices by supplying the configurable CLI backup driver with the shared Eltex
 * family specification, the command to run and how to trim its output. The parent class performs
 * the session and calls these overrides.
 */
package net.dravevan.core.drivers.vendors.eltex;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EltexBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(EltexBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EltexSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is entered first because requiresEnable is true.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The first line of the captured output is removed before the backup is returned.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so no sanitized Eltex backup is available from this driver.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
