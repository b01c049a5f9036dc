/*
 * Backs up a Cambium cnPilot device by running "show config" through the configurable base backup
 * driver. The output is formatted with a lead-strip rule keyed on "!". The cnPilot specification
 * is used. Sensitive-data stripping is unavailable and throws every time.
 */
package net.dravevan.core.drivers.vendors.cambium;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class CambiumCnpilotBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A literal exclamation mark, used only as the marker for stripLeadExclusive.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CambiumCnpilotSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No enable flag is set, which fits the cnPilot specification declaring enable mode
        // unsupported.
        return BackupConfiguration.builder()
                .command("show config")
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
        // Every call throws UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
