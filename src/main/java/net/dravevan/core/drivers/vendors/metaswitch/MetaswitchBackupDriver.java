/*
 * Backs up a Metaswitch device by running "show config" and dropping the first line of the output,
 * using device details from MetaswitchSpecification. No enable flag is set here, unlike the
 * Mellanox and Metamako backup drivers. Stripping sensitive data is refused by throwing.
 */
package net.dravevan.core.drivers.vendors.metaswitch;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class MetaswitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MetaswitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder().command("show config").build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first-line flag is set; no strip pattern is given, unlike the "#" and "!"
        // patterns of the other backup drivers.
        return FormattingConfiguration.builder().stripFirstLine(true).build();
    }

    /**
     * Throws on every call regardless of input.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // skip stripping
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
