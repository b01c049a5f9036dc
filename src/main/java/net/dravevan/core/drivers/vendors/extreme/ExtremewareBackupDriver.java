/*
 * Configures the shared CLI backup flow for Extremeware switches: 'show configuration' is sent
 * without an enable step, and the output is trimmed with a literal '#' pattern. The base class
 * runs the session, and these overrides only supply the logger, the family specification and the
 * configuration objects. Sensitive-data stripping always ends in an exception.
 */
package net.dravevan.core.drivers.vendors.extreme;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExtremewareBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremewareBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremewareSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // requiresEnable is not set, so this backup uses the same settings as the ExtremeXOS
        // driver apart from the family specification.
        return BackupConfiguration.builder()
                .command("show configuration")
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
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
