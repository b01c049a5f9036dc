/*
 * Backs up these devices by running "show running-config" in enable mode. The output is trimmed at
 * the "Building configuration" line before it is stored. Stripping sensitive data is not
 * supported, so every request for it throws.
 */
package net.dravevan.core.drivers.vendors.fibrolan;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FibrolanBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FibrolanBackupDriver.class);

    /**
     * Case-insensitive and multiline. It matches a whole line such as "  Building
     * configuration...", including its trailing "\n". A line that ends in "\r\n" does not match,
     * because \h does not cover the carriage return.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?im)^\\h*Building Configuration\\h*?\\.*?\\h*?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FibrolanSpecification.getInstance();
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
        // The inclusive variant is given the whole line matched above, newline included.
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Throws for every input, including null. Callers must handle the exception instead of
        // expecting a stripped backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
