/*
 * Holds the backup settings shared by Dell X-series drivers: enable mode before "show
 * running-config", the first output line stripped, and no sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDellXseriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractDellXseriesBackupDriver.class);

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The backup command is sent only once enable mode has been entered, as requiresEnable
        // asks.
        return BackupConfiguration
                .builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration
                .builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so a request for a redacted X-series backup fails instead of returning
        // text.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
