/*
 * Configures the CLI backup for FreeNAS and TrueNAS devices by giving the configurable base driver
 * a logger, the shared IxSystems device specification, the backup command and the formatting
 * settings. Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.ixsystems;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IxSystemsNasBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(IxSystemsNasBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IxSystemsNasSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required first. The command dumps the SQLite database at that path as SQL
        // text in read-only mode, with stdin taken from /dev/null so sqlite3 gets no further
        // input. The output is piped through more, whose pager screens are handled by the
        // specification's pagination settings.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("sqlite3 /data/freenas-v1.db -readonly -cmd \".dump\" < /dev/null | more")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line of the captured output during formatting.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so any caller asking for a stripped backup of these devices gets
        // UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
