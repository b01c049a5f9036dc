package net.dravevan.core.drivers.vendors.edgecore;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared backup behaviour for both switch families. Subclasses supply only the logger and the
 * device specification.
 */
public abstract class AbstractEdgecoreSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractEdgecoreSwitchBackupDriver.class);

    // marker used to strip the leading part of the backup
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    /**
     * Backup is taken from enable mode using "show running-config".
     */
    @Override
    protected BackupConfiguration backupConfiguration() {

        return BackupConfiguration
                .builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    /**
     * Strips the leading output of the backup up to the first '!'.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {

        // The pattern is a bare '!' with no anchor. The first '!' anywhere in the output, even
        // inside a banner line, marks where stripping stops.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Sensitive data stripping is not supported for this device.
     *
     * @throws UnsupportedSensitiveDataStrippingException always
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Callers must expect this exception on every call.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
