/*
 * Backup driver for the CTS FOS family. It takes its device specification from the
 * CtsFosSpecification singleton and asks for show running-config in enable mode. The formatter is
 * set to strip the leading part of the output at the first '#'. Requests to strip sensitive data
 * are refused with UnsupportedSensitiveDataStrippingException.
 */
package net.dravevan.core.drivers.vendors.cts;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CtsFosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CtsFosBackupDriver.class);
    /**
     * The single pattern that stripLeadExclusive uses to find where the leading text ends. It is
     * compiled once and shared by every call to formattingConfiguration().
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CtsFosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Unlike the Comware backup, this one requires enable mode before the command is sent.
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
