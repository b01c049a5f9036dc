/*
 * Backs up a DD-WRT device through the inherited configurable CLI backup flow by supplying fixed
 * settings: the DD-WRT family specification, the "nvram show" command, a formatting rule that
 * strips the first output line, and a refusal to strip sensitive data.
 */
package net.dravevan.core.drivers.vendors.ddwrt;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CLI-driver covering the Backup interaction process for DD-WRT.
 */
public final class DdwrtBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(DdwrtBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Returns the single shared specification instance, so this driver and the DD-WRT
        // discovery driver work from the same prompt and mode settings.
        return DdwrtSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("nvram show")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws without reading the input, so any request for a redacted backup of this
        // family ends in the exception.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
