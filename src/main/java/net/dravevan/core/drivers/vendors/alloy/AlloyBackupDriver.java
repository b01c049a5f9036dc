/*
 * Configures the shared CLI backup base class for the family in AlloySpecification. Enable mode is
 * requested, then "show running-config" is sent. STRIP_PATTERN is passed as the lead-inclusive
 * strip marker for the output. Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.alloy;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class AlloyBackupDriver extends AbstractConfigurableCliBackupDriver {

    // Lead inclusive strip, IE: "show running"
    private final static Pattern STRIP_PATTERN = Pattern
            .compile(
                    "(?im)^\\h*Building Configuration\\h*?\\.*?\\h*?\\n"
            );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AlloySpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // requiresEnable matches AlloyDiscoveryDriver, whose phase 2 also asks for enable mode.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // STRIP_PATTERN is case-insensitive and multiline, so it finds a line anywhere that reads
        // "Building configuration" in any casing. The line may have leading spaces and trailing
        // dots or spaces, and the match consumes the line's \n. For example, "Building
        // configuration...\n" matches in full.
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws; rawBackup is ignored.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
