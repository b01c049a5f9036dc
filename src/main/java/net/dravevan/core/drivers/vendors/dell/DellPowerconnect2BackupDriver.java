/*
 * Backs up the device configuration for the family in DellPowerconnect2Specification by giving
 * AbstractConfigurableCliBackupDriver its logger, the command to send and the output formatting.
 */
package net.dravevan.core.drivers.vendors.dell;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DellPowerconnect2BackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellPowerconnect2Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required before "show running-config" is sent.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only first-line stripping is set on the formatting builder.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
