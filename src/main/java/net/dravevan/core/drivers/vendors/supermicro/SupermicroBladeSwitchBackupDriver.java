/*
 * Supplies the backup settings for Supermicro blade switches to the shared configurable CLI backup
 * driver: show running-config run in enable mode, plus a formatting rule built on the "Building
 * configuration" banner. The family specification is the one the blade discovery driver also uses.
 * Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.supermicro;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SupermicroBladeSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(SupermicroBladeSwitchBackupDriver.class);

    /**
     * Matches the banner with an optional leading "#" and space, one or more dots, and any
     * trailing horizontal whitespace. For example, "# Building configuration...  " is matched in
     * full, and so is plain "Building configuration.".
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#? ?Building configuration\\.+\\h*");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SupermicroBladeSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true) // enable mode is in use and supported or required
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // STRIP_PATTERN is passed as the inclusive lead-stripping marker, so the output's opening
        // text is cut relative to the banner rather than by a fixed line count.
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws; callers must handle UnsupportedSensitiveDataStrippingException for
        // this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
