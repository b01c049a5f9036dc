/*
 * Holds the backup settings for the Extreme 200 series: enable mode, show running-config, and
 * formatting keyed on a "!" marker. The sensitive-data step is not supported and throws on every
 * call.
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

public final class Extreme200SeriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(Extreme200SeriesBackupDriver.class);

    /**
     * Compiled once and shared by all calls. "!" is the marker handed to stripLeadExclusive in
     * formattingConfiguration.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Extreme200SeriesSpecification.getInstance();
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
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws unconditionally, so callers must handle the exception rather than expect a
        // stripped backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
