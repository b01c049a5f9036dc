/*
 * Backs up Zyxel 1900-series switches by running "show running-config" in enable mode. It gives
 * the base class the 1900-series specification and "!" as the exclusive lead-strip marker.
 * Sensitive-data stripping always fails with UnsupportedSensitiveDataStrippingException.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class Zyxel1900SeriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A plain literal that matches a single exclamation mark wherever one occurs.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Zyxel1900SeriesSpecification.getInstance();
    }

    /**
     * Enable mode is requested before the command is sent; unlike the ZyWALL driver, no failover
     * command is set.
     */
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
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
