/*
 * Lenovo backup driver that reuses the shared Lenovo specification and only supplies settings to
 * the configurable base driver: the backup command, that it needs enable mode, and a formatting
 * rule built on a "!" pattern.
 */
package net.dravevan.core.drivers.vendors.lenovo;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LenovoNosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(LenovoNosBackupDriver.class);
    /**
     * Compiled once and shared by all calls; it is given to the formatting configuration as the
     * lead-exclusive strip pattern.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Same singleton the Lenovo discovery driver returns, so both drivers agree on prompts and
        // paging.
        return LenovoNosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is requested before "show running-config" is sent, so the command runs with
        // enable privileges.
        return BackupConfiguration.builder()
                                  .requiresEnable(true).command("show running-config")
                                  .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                                      .stripLeadExclusive(STRIP_PATTERN)
                                      .build();
    }

    /**
     * Sensitive data stripping is not supported by this driver.
     *
     * @param rawBackup raw backup data
     * @return never returns normally
     * @throws UnsupportedSensitiveDataStrippingException always
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
