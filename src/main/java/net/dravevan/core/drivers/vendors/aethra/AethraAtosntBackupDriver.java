/*
 * Configures the abstract CLI backup driver for Aethra ATOSNT devices. The backup is read with the
 * "conf" command and no enable requirement is set, which matches a specification that does not
 * support enable mode. Formatting drops the first line and deletes every "Command executed" line.
 * Stripping sensitive data is not offered and always throws.
 */
package net.dravevan.core.drivers.vendors.aethra;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AethraAtosntBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AethraAtosntBackupDriver.class);

    /**
     * Matches the phrase together with its trailing newline, so replacing it with "" removes the
     * whole line instead of leaving a blank one. A "\r\n" ending would not match. The phrase is
     * not anchored, so it is also removed when it ends a longer line.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("Command executed\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AethraAtosntSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("conf")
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
