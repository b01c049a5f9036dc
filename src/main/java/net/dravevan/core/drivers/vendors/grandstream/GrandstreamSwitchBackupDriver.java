/*
 * Configures the generic CLI backup flow for Grandstream switches. The base class runs the
 * session, and this class names "show running-config" as the backup command, sets a lead-stripping
 * marker for the output and points to the Grandstream specification. Unlike the GCOM driver, it
 * does not set enable mode.
 */
package net.dravevan.core.drivers.vendors.grandstream;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver implementation for Grandstream Switch devices providing backup functionality
 * (obtain configuration).
 */
public final class GrandstreamSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(GrandstreamSwitchBackupDriver.class);

    /**
     * A literal "!" with no metacharacters, passed to stripLeadExclusive as its marker.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return GrandstreamSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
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
