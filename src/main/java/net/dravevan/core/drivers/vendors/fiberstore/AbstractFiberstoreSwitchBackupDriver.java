package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

/**
 * Abstract base class containing common logic and properties for Fiberstore Enterprise Switch and Fiberstore Campus/DC Switch - backup drivers.
 *
 */
@Slf4j
abstract class AbstractFiberstoreSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Pattern to find the "!" that must be stripped from the front of the backup.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    /**
     * Only FiberstoreSwitch3BackupDriver overrides this. Every other subclass backs up with "show
     * running-config" and needs enable mode first.
     */
    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    /**
     * A bare "!" marks where the leading text ends, so the first "!" in the output decides the
     * cut. The IES and Switch1 drivers replace this whole configuration, so this strip does not
     * apply to them.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws. No Fiberstore driver here offers sensitive-data stripping.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // This is not supported on any Fiberstore Switches.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
