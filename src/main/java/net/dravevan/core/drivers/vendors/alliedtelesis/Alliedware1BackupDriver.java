/*
 * Configures the shared CLI backup base class for the family in Alliedware1Specification. Enable
 * mode is requested before "show running-config" is sent, and the output is trimmed at a "!"
 * marker. Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.alliedtelesis;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public class Alliedware1BackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A literal "!" with no metacharacters, used as the lead-exclusive strip marker just as in
     * OmniswitchBackupDriver.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Alliedware1Specification.getInstance();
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

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws UnsupportedSensitiveDataStrippingException; the rawBackup argument is
        // never read.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
