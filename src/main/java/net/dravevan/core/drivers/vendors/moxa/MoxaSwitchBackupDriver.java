/*
 * Configures the generic configurable CLI backup driver for Moxa switches. It reads the
 * configuration with the single command show running-config and gives the formatting step a '!'
 * pattern as its lead-strip marker. Every request to strip sensitive data is refused with an
 * exception.
 */
package net.dravevan.core.drivers.vendors.moxa;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MoxaSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(MoxaSwitchBackupDriver.class);
    /**
     * Compiled once and shared. '!' has no special meaning in a regex, so it matches a literal
     * exclamation mark.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MoxaSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Builds a fresh configuration on every call, holding only the one command.
        return BackupConfiguration.builder()
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Passes the '!' pattern as the lead-strip marker and leaves every other formatting option
        // at the builder's defaults.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input, including null. Because the exception is declared, callers must
        // handle the case where a sanitised Moxa backup is impossible.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
