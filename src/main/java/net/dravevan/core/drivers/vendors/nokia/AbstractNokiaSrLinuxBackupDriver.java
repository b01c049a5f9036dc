/*
 * Supplies the shared SR Linux backup recipe, and the concrete drivers complete it by choosing
 * whether enable mode is entered first. The base class reads backupConfiguration and
 * formattingConfiguration. These give it the "info flat" command with "info" registered as its
 * failover, and ask it to drop the first line of output.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractNokiaSrLinuxBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(AbstractNokiaSrLinuxBackupDriver.class);

    private static final String BACKUP_COMMAND = "info flat";
    private static final String FAILOVER_COMMAND = "info";

    /**
     * The answer is copied into the backup configuration each time backupConfiguration is built.
     */
    protected abstract boolean requiresEnable();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(requiresEnable())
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

    /**
     * Always throws, so callers never get a stripped variant of an SR Linux backup.
     */
    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
