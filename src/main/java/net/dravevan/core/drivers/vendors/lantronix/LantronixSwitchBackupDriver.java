/*
 * Backs up a Lantronix switch by running show running-config with enable mode required, then
 * formats the output with a lead pattern for the Building configuration banner. The device-family
 * settings come from the shared LantronixSwitchSpecification instance. Sensitive-data stripping is
 * not offered: stripSensitiveData always throws.
 */
package net.dravevan.core.drivers.vendors.lantronix;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LantronixSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(LantronixSwitchBackupDriver.class);

    /**
     * Case-insensitive and multiline, so ^ anchors at any line start; it matches a line beginning
     * Building configuration... together with exactly one line break in CRLF, CR or LF form.
     */
    private static final Pattern BUILDING_CONFIGURATION_PATTERN = Pattern.compile("(?im)^Building configuration\\.\\.\\.(?:\\r\\n|\\r|\\n)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LantronixSwitchSpecification.getInstance();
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
                .stripLeadInclusive(BUILDING_CONFIGURATION_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
