/*
 * Supplies the settings that a shared configurable CLI backup flow needs for 6WIND Turbo Router
 * devices. These are the device family specification, the command whose output becomes the backup,
 * and a formatting rule keyed on a "/" pattern. Each hook builds a new configuration object on
 * every call, while the logger and the pattern are shared constants.
 */
package net.dravevan.core.drivers.vendors._6wind;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class _6windTurboRouterBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(_6windTurboRouterBackupDriver.class);

    /**
     * Compiled once and reused by every formattingConfiguration() call; it matches a literal
     * slash.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("/");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return _6windTurboRouterSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        return BackupConfiguration.builder()
                .command("show config nodefault fullpath")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Sensitive-data stripping is not offered for this family, so every call throws whatever
        // the input.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
