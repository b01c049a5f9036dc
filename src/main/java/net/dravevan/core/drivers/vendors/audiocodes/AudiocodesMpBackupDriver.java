/*
 * Backs up AudioCodes MP devices by running configfile get through the parent configurable CLI
 * backup driver. It then formats the output with a leading strip on the ';' pattern and a
 * replacement that cuts everything after the end-of-INI-file marker.
 */
package net.dravevan.core.drivers.vendors.audiocodes;

import static java.util.regex.Pattern.compile;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AudiocodesMpBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AudiocodesMpBackupDriver.class);

    /**
     * Looked up once at class load and reused by every deviceSpecification call.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = AudiocodesMpSpecification.getInstance();

    /**
     * In the replace pattern, (?s) lets .+ span newlines and (?i) ignores case, so '; end of ini
     * file\nMP> ' becomes '; End of INI file.'. At least one character, possibly the period, must
     * follow 'file', or nothing is replaced.
     */
    private static final Pattern
            STRIP_PATTERN = compile(";"),
            REPLACE_PATTERN = compile("(?si); End of INI file\\.?.+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("configfile get")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "; End of INI file.")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
