/*
 * Supplies the backup settings for the Infinet family to AbstractConfigurableCliBackupDriver:
 * "config show" is run without entering enable mode, and the formatter strips leading output using
 * '#' as its lead-exclusive marker. Sensitive-data stripping always fails.
 */
package net.dravevan.core.drivers.vendors.infinet;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InfinetBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(InfinetBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfinetSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        // Enable mode is switched off explicitly, so the command runs in the mode the session
        // starts in.
        return BackupConfiguration.builder()
                .requiresEnable(false)
                .command("config show")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws, so callers must handle UnsupportedSensitiveDataStrippingException for this
     * family.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * Without the COMMENTS flag, '#' has no special regex meaning, so this matches a literal hash
     * character.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");
}
