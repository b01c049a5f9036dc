/*
 * Backs up IES-family switches by reusing the base class's enable-mode "show running-config"
 * command and its refusal to strip sensitive data. It replaces the formatting step so the output
 * is trimmed through the first "Building configuration" line instead of up to a "!".
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * Backup driver for Fiberstore Enterprise Switch devices.
 *
 */
@Slf4j
public final class FiberstoreIESSwitchBackupDriver extends AbstractFiberstoreSwitchBackupDriver {

    /**
     * Pattern to match and remove the initial 'Building configuration' line.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Building configuration.+?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreIESSwitchSpecification.getInstance();
    }

    /**
     * Overriding replaces the parent's formatting configuration as a whole, so the "!" lead strip
     * no longer applies. The pattern only matches when at least one character and then a newline
     * follow "Building configuration".
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }
}
