/*
 * Backs up D-Link managed switches by returning settings that an inherited CLI backup driver
 * consumes, not by talking to the device. The managed-switch specification supplies prompts and
 * paging, backupConfiguration picks the command, and formattingConfiguration passes a strip
 * pattern.
 */
package net.dravevan.core.drivers.vendors.dlink;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DlinkManagedSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(DlinkManagedSwitchBackupDriver.class);

    /**
     * Matches one '#' or '!' character, the same set the DXS backup driver strips.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("[#!]");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DlinkManagedSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is requested before show running-config is sent, and each call builds a new
        // settings object.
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

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, whatever the input, including null.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
