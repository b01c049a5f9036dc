/*
 * Sets up backups of Perle IRG routers through the configurable CLI backup driver, using the
 * shared router family specification. It requests enable mode, saves the output of show
 * running-config and strips leading text with a "!" pattern. Sensitive-data stripping is turned
 * down.
 */
package net.dravevan.core.drivers.vendors.perle.router;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PerleRouterBackupDriver extends AbstractConfigurableCliBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(PerleRouterBackupDriver.class);
    /**
     * Compiled once and passed to the formatting configuration as the lead-strip pattern.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PerleRouterSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Each call builds a new configuration, and requiresEnable asks for enable mode before the
        // command is sent.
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
        // Throws for every input, so no stripped form of a backup is ever produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
