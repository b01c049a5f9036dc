/*
 * Backup driver for ADVA FSP 1xx devices that relies on the configurable base class. It names the
 * shared family specification, reads the configuration with 'show running-config current' without
 * asking for enable mode, and passes a '#' pattern to the lead-stripping step of formatting.
 * Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.adva;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup driver responsible for reading the ADVA FSP 1xx Series devices configuration.
 */
public final class AdvaFsp1xxSeriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaFsp1xxSeriesBackupDriver.class);
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaFsp1xxSeriesSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Only the command is set, which matches the family specification declaring no enable
        // mode.
        return BackupConfiguration.builder()
                .command("show running-config current")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // STRIP_PATTERN is the single character '#', handed to the exclusive lead-stripping rule.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so any caller asking for a redacted copy of this family's backup must
        // handle UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
