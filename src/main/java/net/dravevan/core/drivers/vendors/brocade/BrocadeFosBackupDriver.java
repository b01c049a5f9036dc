/*
 * Backs up a Brocade FOS switch by running configShow -all through the inherited CLI backup driver
 * and dropping the first line of the captured text. Unlike the other Brocade backup drivers, its
 * backup configuration does not request enable mode. It offers no sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.brocade;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrocadeFosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(BrocadeFosBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BrocadeFosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Only the command is set, so requiresEnable is left at the builder's default.
        return BackupConfiguration
                .builder()
                .command("configShow -all")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only first-line removal is configured; there is no pattern-based lead strip.
        return FormattingConfiguration
                .builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws; there is no sanitized form of a FOS backup from this driver.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
