/*
 * Supplies Planet3 backup settings: show running-config in enable mode, with STRIP_PATTERN handed
 * to the formatting as the lead to strip. The prompts, modes and pager remover come from
 * Planet3Specification.
 */
package net.dravevan.core.drivers.vendors.planet;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Planet3BackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(Planet3BackupDriver.class);
    /**
     * Same pattern as the Planet2 driver. It runs lazily from Building configuration to the first
     * newline and needs at least one character after the phrase on that line.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Building configuration.+?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Planet3Specification.getInstance();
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
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for any input; this family offers no sensitive-data stripping.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
