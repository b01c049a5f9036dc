/*
 * Backs up an Arista EOS switch by answering the hooks of the inherited configurable CLI backup
 * driver. It supplies the device specification shared with the Arista discovery driver, the
 * command to run in enable mode, and a formatting rule built around an exclamation-mark pattern.
 * The class holds no instance state, and sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.arista;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AristaEosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AristaEosBackupDriver.class);
    /**
     * Compiled once and reused by every formattingConfiguration call; it matches a literal '!'
     * with no flags.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AristaEosSpecification.getInstance();
    }

    /**
     * Built anew on each call. requiresEnable(true) fits the specification, which declares
     * supportsEnableMode(true).
     */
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
     * Ignores rawBackup and throws on every call, so callers must handle
     * UnsupportedSensitiveDataStrippingException instead of expecting a string.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
