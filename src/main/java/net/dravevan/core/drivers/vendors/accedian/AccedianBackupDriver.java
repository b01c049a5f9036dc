/*
 * Backs up Accedian devices by handing the configurable CLI backup base class the shared Accedian
 * device specification, a backup command with a failover pair, and output formatting rules. The
 * base class runs the session with these settings.
 */
package net.dravevan.core.drivers.vendors.accedian;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AccedianBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AccedianBackupDriver.class);

    /**
     * Sent as the primary backup command and also passed as the first argument of the failover
     * pair, alongside FAILOVER_COMMAND.
     */
    private static final String BACKUP_COMMAND = "configuration export";
    private static final String FAILOVER_COMMAND = "configuration generate-script";

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");
    /**
     * Case-insensitive and multiline, so it matches any line that is exactly "Export Done!" in any
     * letter case. Replacing it with an empty string leaves that line's line break in place.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("(?im)^Export Done!$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AccedianSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .failoverCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so callers asking for a sanitised Accedian backup must handle
        // UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
