package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see HpMsaStorageSpecification
 */
public final class HpMsaStorageBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(HpMsaStorageBackupDriver.class);

    /**
     * Multiline mode makes ^ and $ match per line. Each pattern therefore removes only the text of
     * the status line, and its line break stays behind as an empty line.
     */
    private final static Pattern REPLACE_REGEX_1 = Pattern.compile("(?m)^Success:.+Command completed successfully.+$");
    private final static Pattern REPLACE_REGEX_2 = Pattern.compile("(?m)^Info:.+This is normal behavior.+$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpMsaStorageSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show configuration")
                .build();
    }

    /**
     * The first output line is dropped, and both device status messages are blanked, so they do
     * not appear in the stored backup.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(REPLACE_REGEX_1, "")
                .findAndReplace(REPLACE_REGEX_2, "")
                .build();
    }

    /**
     * This always throws, so no stripped copy of a backup can be obtained from this driver.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
