/*
 * Backs up vSZ-E and vSZ-H devices by running "show running-config all" in enable mode under the
 * general vSZ specification. Formatting then uses the "Generating configurations, please wait..."
 * notice as a strip marker and also drops the first line. Sensitive-data stripping is unsupported
 * and always throws.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class RuckusVszGeneralBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Pattern.quote makes the dots and comma match literally, so only the exact notice text is
     * found.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile(Pattern.quote("Generating configurations, please wait..."));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusVszGeneralSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The multiplier of 45 is passed unchanged to the base class, which uses it for this
        // command's retrieval.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config all")
                .backupRetrievalMultiplier(45)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Given the quoted notice as the inclusive lead-strip marker, with first-line stripping
        // also turned on.
        return FormattingConfiguration.builder().stripLeadInclusive(STRIP_PATTERN).stripFirstLine(true).build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
