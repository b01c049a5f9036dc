/*
 * Configures the shared CLI backup base class for the device family in OmniswitchSpecification. It
 * names the one command whose output is the backup and gives a marker used to trim that output. It
 * also reports that sensitive-data stripping is not offered. requiresEnable is never set here, so
 * the builder's default applies, unlike the other two backup drivers.
 */
package net.dravevan.core.drivers.vendors.alcatel;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class OmniswitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A plain "!" with no regex metacharacters, so it matches any literal exclamation mark in the
     * output.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OmniswitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show configuration snapshot")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Passed as the lead-exclusive strip marker, the same setting Alliedware1BackupDriver
        // uses.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so callers must handle UnsupportedSensitiveDataStrippingException;
        // rawBackup is never read and no filtered text is returned.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
