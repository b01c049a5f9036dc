/*
 * Takes configuration backups from the device family given by CalixOccamosSpecification. "show
 * running-config" runs after entering enable mode, and formatting is given a literal "!" pattern
 * for stripLeadExclusive. Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.calix;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Calix Occamos
public final class CalixOccamosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CalixOccamosBackupDriver.class);

    /**
     * A single unanchored exclamation mark, compiled once and shared by every formatting
     * configuration this driver builds.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixOccamosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        // Only the lead strip is configured, and it receives the compiled pattern rather than a
        // string.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, whatever the backup text, null included.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
