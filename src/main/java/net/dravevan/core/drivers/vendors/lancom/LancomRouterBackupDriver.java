/*
 * Supplies the CLI backup settings for the LANCOM router family to the shared configurable backup
 * driver. The base driver takes the specification, the backup command and the formatting options
 * from these overrides.
 */
package net.dravevan.core.drivers.vendors.lancom;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LancomRouterBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(LancomRouterBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LancomRouterSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("readscript")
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
        // Stripping is not offered for this family, so every call throws, and callers must catch
        // the exception.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
