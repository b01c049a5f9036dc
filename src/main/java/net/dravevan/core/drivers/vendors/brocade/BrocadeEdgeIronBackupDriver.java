/*
 * Backs up a Brocade EdgeIron device. The inherited CLI backup driver enters enable mode, runs
 * show running-config and trims the leading output. Trimming drops the first line and cuts at the
 * progress banner matched by STRIP_PATTERN. Sensitive-data stripping is not offered and always
 * throws.
 */
package net.dravevan.core.drivers.vendors.brocade;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrocadeEdgeIronBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(BrocadeEdgeIronBackupDriver.class);

    /**
     * Matches a whole line starting "building running-config, please wait", followed by one or
     * more dots and its newline. For example "building running-config, please wait...\n" matches,
     * but the same line with no dots does not. It is passed to the inclusive lead-strip option.
     */
    private static final Pattern STRIP_PATTERN =
            Pattern.compile("(?m)^(?-m)building running-config, please wait\\.+\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return BrocadeEdgeIronSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration
                .builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration
                .builder()
                .stripFirstLine(true)
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so callers must expect the exception and never receive a stripped backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
