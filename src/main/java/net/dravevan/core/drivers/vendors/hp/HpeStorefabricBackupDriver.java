/*
 * Configures CLI backup for the HPE StoreFabric family. It shares the family specification with
 * the StoreFabric discovery driver, runs 'show running-config' with requiresEnable set, and gives
 * the inherited formatting a lead-strip pattern; sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class HpeStorefabricBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Matches one or two consecutive '#' characters, so both '#' and '##' are caught by the single
     * pattern given to stripLeadExclusive.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("##?");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpeStorefabricSpecification.getInstance();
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
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Throws UnsupportedSensitiveDataStrippingException for every input, so a caller asking for a
     * sanitized copy of this backup gets the exception instead of text.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
