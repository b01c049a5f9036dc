/*
 * Backup for the older Opengear types. It reads the configuration with a plain cat of the XML
 * config file and drops the first line of the collected output during formatting. Sensitive data
 * stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.opengear;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OpengearBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OpengearSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The command is run as given; the older family's specification declares no paging, so the
        // output needs no pagination removal.
        return BackupConfiguration
                .builder()
                .command("cat /etc/config/config.xml")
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
        // Always throws, so a caller asking this driver for stripped output gets the unsupported
        // exception instead of text.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
