/*
 * Backup driver for the Aricent OS family that asks its base class to capture show running-config
 * and to format it around the ! pattern. The family specification supplies the prompts, the enable
 * command, the removal of --More-- pagination and the rejoining of lines wrapped at 80 characters.
 */
package net.dravevan.core.drivers.vendors.aricent;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AricentOsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AricentOsBackupDriver.class);

    /**
     * Compiled once and reused on every call to formattingConfiguration, which hands it to the
     * builder as the lead-stripping pattern.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AricentOsRouterSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        return BackupConfiguration.builder()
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
     * Always throws, and rawBackup is never read, so no backup taken by this driver can be
     * returned with sensitive data removed; callers must handle
     * UnsupportedSensitiveDataStrippingException instead.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        throw new UnsupportedSensitiveDataStrippingException();
    }
}
