/*
 * Backs up a ComNet switch by running "show running-config" and handing the output to formatting
 * that uses the "Building configuration..." banner as its lead-in marker. Removal of sensitive
 * data is not supported.
 */
package net.dravevan.core.drivers.vendors.comnet;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ComnetBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ComnetBackupDriver.class);

    /**
     * Letter case is ignored, but the dots are escaped and must be literal periods. A line feed
     * must follow the third dot directly, so a carriage return before it prevents a match.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("(?i)Building configuration\\.\\.\\.\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ComnetSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The banner pattern is the only formatting option set, passed through stripLeadInclusive.
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Throws UnsupportedSensitiveDataStrippingException whatever rawBackup holds.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
