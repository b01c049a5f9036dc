/*
 * Holds the backup behaviour shared by Ruckus SmartOS drivers, so subclasses supply only the
 * device specification. It asks the base class to run "show config" in enable mode with a
 * retrieval multiplier of 15, then removes the echoed command from the output. Sensitive-data
 * stripping is never supported and always throws.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractRuckusSmartosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractRuckusSmartosBackupDriver.class);

    /**
     * Matches the echoed command together with every newline right after it. For example, "show
     * config\n\n" is removed in a single replacement, so the saved configuration does not start
     * with blank lines.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("show config\\n+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .backupRetrievalMultiplier(15)
                .command("show config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // stripping sensitive data is not supported for this device
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
