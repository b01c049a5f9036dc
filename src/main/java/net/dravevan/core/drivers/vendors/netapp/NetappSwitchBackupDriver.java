/*
 * Configures CLI backup for NetApp switches. It enters enable mode, runs "show running-config",
 * and has the formatting step drop the first line of the captured text. It always refuses to strip
 * sensitive data. The prompts and paging it relies on come from the NetappSwitchSpecification
 * singleton.
 */
package net.dravevan.core.drivers.vendors.netapp;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class NetappSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetappSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required before the configuration command is sent.
        return BackupConfiguration.builder()
            .requiresEnable(true)
            .command("show running-config")
            .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first line is removed; the rest of the output is kept as captured.
        return FormattingConfiguration.builder()
            .stripFirstLine(true)
            .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws UnsupportedSensitiveDataStrippingException and never returns a string.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
