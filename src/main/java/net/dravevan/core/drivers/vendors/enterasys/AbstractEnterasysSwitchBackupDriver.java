/*
 * Supplies the backup behaviour shared by Enterasys switch drivers. The backup is read from the
 * output of "show config", and formatting strips the lead before the first line that starts with
 * "begin". Subclasses add only the logger and device specification. Sensitive-data stripping is
 * not supported.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

public abstract class AbstractEnterasysSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * (?m) lets ^ match at every line start, so the "begin" marker is found even when echoed text
     * or banners precede it.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?m)^begin");

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Every call throws, so callers must handle UnsupportedSensitiveDataStrippingException rather
     * than expect a stripped backup.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
