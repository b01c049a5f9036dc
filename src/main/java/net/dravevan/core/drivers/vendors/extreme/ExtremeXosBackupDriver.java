/*
 * Configures the shared CLI backup flow for ExtremeXOS switches: 'show configuration' is sent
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

public final class ExtremeXosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeXosBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeXosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // requiresEnable is not set here, unlike the VOSS and WiNG backup drivers.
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
