/*
 * Backs up Dell N-series devices: enable mode, then "show running-config", then a formatter told
 * to strip leading text by the "!" marker. Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DellNseriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(DellNseriesBackupDriver.class);

    /**
     * A single compiled "!" pattern, reused each time formattingConfiguration builds a new
     * configuration.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Uses the N-series specification that is also shared with DellNseriesDiscoveryDriver.
        return DellNseriesSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The backup command is sent only once enable mode has been entered, as requiresEnable
        // asks.
        return BackupConfiguration
                .builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration
                .builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws on every call, and the raw backup is never examined.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
