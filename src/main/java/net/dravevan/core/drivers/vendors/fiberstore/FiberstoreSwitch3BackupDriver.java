/*
 * Backs up the Switch 3 family with the same enable-mode "show running-config" command, "!" lead
 * strip and sensitive-data refusal as the abstract base, but declares each of them again in its
 * own overrides. Its private STRIP_PATTERN is a separate constant from the base's, because private
 * fields are not inherited, so editing one leaves the other as it is.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * Backup driver for Fiberstore Switch devices.
 *
 */
@Slf4j
public final class FiberstoreSwitch3BackupDriver extends AbstractFiberstoreSwitchBackupDriver {

    /**
     * Pattern to find the initial "!" that must be stripped from the backup.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch3Specification.getInstance();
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
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Every call throws this checked exception whatever rawBackup holds, including null, so
     * callers must handle it for this family.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // This is not supported on any Fiberstore Switches.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
