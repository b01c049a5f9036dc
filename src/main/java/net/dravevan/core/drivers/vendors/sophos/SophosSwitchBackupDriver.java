/*
 * Backs up Sophos switches through the shared CLI backup driver. It requires enable mode, sends
 * "show current running-config" and trims the leading output using a "!" marker. Sanitising the
 * backup is not supported.
 */
package net.dravevan.core.drivers.vendors.sophos;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SophosSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(SophosSwitchBackupDriver.class);
    /**
     * A single literal "!" serves as the marker for trimming the start of the output.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SophosSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required before the command is sent.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show current running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Leading output is cut relative to the first "!" match, as defined by stripLeadExclusive.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, so no sanitised backup exists for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
