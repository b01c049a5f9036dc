/*
 * Supplies the Vyatta settings for CLI configuration backup to the inherited configurable driver.
 * These settings are the device family spec, the command that fetches the configuration together
 * with an alternative command, and a formatting flag. Each hook builds a fresh configuration
 * object per call and keeps no state of its own.
 */
package net.dravevan.core.drivers.vendors.vyatta;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VyattaBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(VyattaBackupDriver.class);
    private static final String BACKUP_COMMAND = "show configuration commands";
    private static final String FAILOVER_COMMAND = "show configuration";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return VyattaSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The failover entry repeats BACKUP_COMMAND as its first argument, so both calls read one
        // constant and stay in step if the command text changes. "show configuration" is the
        // alternative command.
        return BackupConfiguration.builder()
                                  .command(BACKUP_COMMAND)
                                  .failoverCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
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
        // Always throws, whatever rawBackup holds, so this family never yields a stripped copy.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
