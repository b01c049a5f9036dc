/*
 * Backup driver for AudioCodes Mediant devices. It tells the parent configurable CLI backup driver
 * to enter enable mode and run show running-config, then to format the captured text with a
 * leading strip on the '#' pattern.
 */
package net.dravevan.core.drivers.vendors.audiocodes;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AudiocodesMediantBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AudiocodesMediantBackupDriver.class);

    /**
     * Compiled once and shared by every formattingConfiguration call. The '#' has no special
     * meaning in this regex, so it matches a literal hash sign.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AudiocodesMediantSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // A new configuration object is built on every call, with enable mode required before the
        // command is sent.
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
     * Always throws, so any caller asking this driver to remove sensitive data gets
     * UnsupportedSensitiveDataStrippingException rather than text.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
