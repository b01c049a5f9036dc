package net.dravevan.core.drivers.vendors.comware;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractComwareBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractComwareBackupDriver.class);

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("display current-configuration")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .build();
    }

    /**
     * Locate the starting configuration line and crop the backup there.
     * <p>
     * Search for the character ! within the first 250 characters of the backup, otherwise for the character #,
     * and crop the obtained backup String from the first one of these found.
     *
     * @param backup raw backup string
     * @return cropped backup string
     */
    @Override
    protected String preDriverFormatHook(String backup) {
        // A '!' at positions 0 to 249 crops here; otherwise the search falls through to '#'.
        int index = backup.indexOf('!');
        if (index >= 0 && index < 250) {
            return backup.substring(index);
        }

        index = backup.indexOf('#');
        // '#' must sit at index 2 or later and has no upper bound, unlike '!'. A backup that
        // begins with '#' is left uncropped.
        if (index > 1) {
            return backup.substring(index);
        }

        // Neither marker was usable, so the backup is returned unchanged rather than failing.
        log.warn("{} - failed to format backup", this.getClass().getSimpleName());
        return backup;
    }

    /**
     * Sensitive data stripping is not supported by this driver.
     *
     * @param rawBackup input data
     * @return never returns
     * @throws UnsupportedSensitiveDataStrippingException always thrown
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
