/*
 * Shared backup settings for the Firepower driver family. Subclasses inherit a backup
 * configuration that runs one command and a formatting configuration that drops the first line of
 * the captured output. Sensitive-data stripping is refused by throwing, and concrete drivers add
 * their logger, device specification and any hooks.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCiscoFirepowerBackupDriver extends AbstractConfigurableCliBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(AbstractCiscoFirepowerBackupDriver.class);

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first line of the captured output is removed before the backup is stored; the
        // rest passes through as captured.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Subclasses that do not override this make callers get the exception instead of redacted
        // text.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
