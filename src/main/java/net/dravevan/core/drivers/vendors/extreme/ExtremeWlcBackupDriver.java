/*
 * Configures the shared CLI backup flow for the second wireless controller family. 'show
 * run-config' is sent without entering enable mode, which that family's specification does not
 * support. The retrieval multiplier is set to 5, and the output is trimmed with a literal '#'
 * pattern. Sensitive-data stripping is refused with an exception.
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

public final class ExtremeWlcBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeWlcBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeWlcSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // There is no requiresEnable call here, consistent with supportsEnableMode(false) in
        // ExtremeWlcSpecification.
        return BackupConfiguration.builder()
                .command("show run-config")
                .backupRetrievalMultiplier(5)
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
