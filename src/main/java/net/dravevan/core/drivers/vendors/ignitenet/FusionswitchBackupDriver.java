/*
 * Supplies the settings that AbstractConfigurableCliBackupDriver uses to back up devices described
 * by FusionswitchSpecification: "show running-config" is run after entering enable mode, and the
 * formatter strips leading output using '!' as its lead-exclusive marker. The specification and
 * logger are also returned here for the base class, and requests to strip sensitive data always
 * fail.
 */
package net.dravevan.core.drivers.vendors.ignitenet;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FusionswitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FusionswitchBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FusionswitchSpecification.getInstance();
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
     * Always throws, so callers get UnsupportedSensitiveDataStrippingException for this family and
     * never a redacted copy.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * '!' has no special regex meaning, so this matches a literal exclamation mark; it is compiled
     * once and shared by every call to formattingConfiguration.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

}
