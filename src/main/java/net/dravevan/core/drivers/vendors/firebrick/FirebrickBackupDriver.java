/*
 * Backs up these devices with "show configuration" and does not enter enable mode. Leading output
 * is trimmed at the first "<?xml" marker. Stripping sensitive data is not supported, so every
 * request for it throws.
 */
package net.dravevan.core.drivers.vendors.firebrick;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebrickBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FirebrickBackupDriver.class);

    /**
     * Matches the literal text "<?xml", because the question mark is escaped. The pattern is
     * case-sensitive.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("<\\?xml");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FirebrickSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show configuration")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The exclusive variant is given the XML declaration as its marker.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Throws for every input. Callers must catch UnsupportedSensitiveDataStrippingException to
        // handle an unsupported strip.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
