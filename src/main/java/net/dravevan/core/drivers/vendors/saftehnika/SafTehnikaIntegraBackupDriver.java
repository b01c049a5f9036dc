/*
 * Backup driver for the Integra family, built on the configurable base driver. It supplies the
 * command whose output becomes the backup, a pattern used to strip leading text, and the shared
 * Integra specification. Sensitive data stripping is not offered and always throws.
 */
package net.dravevan.core.drivers.vendors.saftehnika;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class SafTehnikaIntegraBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final String BACKUP_COMMAND = "configuration browse running";
    /**
     * Because of the multiline flag, this matches a "{" at the very start of any line; the
     * formatter receives it as the lead-stripping pattern.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?m)^\\{");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Returns the one instance that was built when the specification class loaded.
        return SafTehnikaIntegraSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // not implemented
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
