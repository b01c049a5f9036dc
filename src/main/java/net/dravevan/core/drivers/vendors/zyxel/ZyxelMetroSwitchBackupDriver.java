/*
 * Supplies the settings that the shared configurable CLI backup base class needs for the metro
 * switch family: its logger, the family specification, the command to run and how to trim the
 * captured output. The base class drives the session and reads these methods; this class only
 * returns configuration objects. Sensitive data stripping is refused for this family.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZyxelMetroSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ZyxelMetroSwitchBackupDriver.class);

    /**
     * A literal exclamation mark with no special regex meaning. It is handed to
     * stripLeadExclusive, whereas the plain switch driver uses an inclusive strip.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelMetroSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // requiresEnable(true) tells the base class to enter enable mode before it sends the
        // command.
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

    @Override
    public String stripSensitiveData(String backup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so any caller that asks this family to strip sensitive data must handle
        // UnsupportedSensitiveDataStrippingException.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
