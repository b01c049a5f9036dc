/*
 * Configures CLI backups of Westermo WeOS devices. It supplies the shared device specification,
 * the show running-config command and the clean-up patterns that the abstract backup driver
 * applies to the output. It declines sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.westermo;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WestermoWeOsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(WestermoWeOsBackupDriver.class);
    /**
     * Read once when the class loads. It is the same singleton that WestermoWeOsDiscoveryDriver
     * fetches from getInstance.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = WestermoWeOsSpecification.getInstance();

    // removes all lines starting with #
    // also removes opening {
    private static final Pattern STRIP_PATTERN = Pattern.compile("[#{]");

    // removes beginning of output and the running-config.cfg line
    private static final Pattern REPLACE_PATTERN = Pattern.compile("(?im)^_+\\n^running-config\\.cfg.+$");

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
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        // STRIP_PATTERN matches one # or { character. REPLACE_PATTERN is multiline and
        // case-insensitive. It matches a line of underscores, the newline after it, and a
        // following line that starts with running-config.cfg plus at least one more character. For
        // example, '_____' then 'running-config.cfg 2048' is removed as a single match.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Thrown for every input, null included, so callers must handle the exception rather than
        // expect a stripped copy.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
