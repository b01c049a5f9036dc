/*
 * Sets up backups of Perle IOLAN devices through the configurable CLI backup driver. It uses the
 * IOLAN family specification, saves the output of show text-config and drops the first captured
 * line. requiresEnable is not set here, so the builder's default applies, and sensitive-data
 * stripping is turned down.
 */
package net.dravevan.core.drivers.vendors.perle;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PerleIolanBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(PerleIolanBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PerleIolanSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The retrieval multiplier of 2 is passed unchanged to the base driver's backup
        // configuration.
        return BackupConfiguration.builder()
                .command("show text-config")
                .backupRetrievalMultiplier(2)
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
        // Throws for every input, so sensitive data is never stripped for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
