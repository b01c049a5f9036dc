/*
 * Backup driver for Araknis switches that sets up its base class to run show running-config in
 * enable mode and to format the captured output around the ! pattern. The shared Araknis switch
 * specification provides prompts and modes, and stripping sensitive data is refused.
 */
package net.dravevan.core.drivers.vendors.araknis;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AraknisSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AraknisSwitchBackupDriver.class);

    /**
     * Compiled once and shared by every formatting configuration this driver builds, so each call
     * to formattingConfiguration reuses the same pattern instance.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AraknisSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        return BackupConfiguration.builder()
                // enable mode required to display configuration
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws, whatever rawBackup holds, so callers can never get a sanitised copy of a
     * backup through this driver and must be ready to handle
     * UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        throw new UnsupportedSensitiveDataStrippingException();
    }
}
