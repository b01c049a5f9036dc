package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * Backup driver for Fiberstore Campus/DC Switch devices.
 *
 */
@Slf4j
public final class FiberstoreSwitch1BackupDriver extends AbstractFiberstoreSwitchBackupDriver {

    /**
     * Regex for the 'Building configuration' line when the command 'show running-config' is issued.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("\\h?Building configuration\\h?\\.*? ?\\n");

    /**
     * Regex for the 'Current configuration' line when the command 'show running-config' is issued.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("\\h?Current configuration\\h?:?\\h?\\d+ bytes");

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * This replaces the parent's formatting, so no "!" lead strip happens here. Three steps are
     * configured. The first output line is dropped. Everything through the "Building
     * configuration..." line is stripped. Text like "Current configuration : 1234 bytes" is
     * blanked, and its line break stays because REPLACE_PATTERN does not include it.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .stripLeadInclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch1Specification.getInstance();
    }
}
