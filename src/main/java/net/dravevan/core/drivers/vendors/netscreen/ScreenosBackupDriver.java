/*
 * Gives the shared CLI backup flow the ScreenOS settings: run "get config" and clean the output.
 * Cleaning drops the output's first line and deletes the config-size summary line. Stripping
 * sensitive data is not supported, and every call to it throws.
 */
package net.dravevan.core.drivers.vendors.netscreen;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup driver for ScreenOS devices.
 *
 */
public final class ScreenosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(ScreenosBackupDriver.class);

    /**
     * Matches in any case, and the trailing \n is part of the match, so the whole line is removed.
     * For example, "Total config size 5821:\n" becomes empty. A line with nothing after the
     * digits, or a final line with no newline, is left as it is.
     */
    private final static Pattern REPLACE_PATTERN = Pattern.compile("(?i)Total config size \\d+.+\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ScreenosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("get config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
