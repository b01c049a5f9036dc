/*
 * Backs up a Siklu MultiHaul device by running "show" through the configurable base driver and
 * dropping the first line of its output. The device family comes from SikluMultihaulSpecification,
 * which SikluMultihaulDiscoveryDriver also returns. Stripping sensitive data always throws.
 */
package net.dravevan.core.drivers.vendors.siklu;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class SikluMultihaulBackupDriver extends AbstractConfigurableCliBackupDriver {
    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SikluMultihaulSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The bare "show" command; its whole output, minus the first line, is the backup.
        return BackupConfiguration.builder()
                .command("show")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Removes only the first line of the collected output.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Sensitive data stripping is not supported.
     *
     * @param rawBackup input backup instance in a single {@link String},
     *                  line separators must be "\n" (single line-feed character)
     * @return ignored
     * @throws UnsupportedSensitiveDataStrippingException always
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input, null included, so no stripped backup is ever produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
