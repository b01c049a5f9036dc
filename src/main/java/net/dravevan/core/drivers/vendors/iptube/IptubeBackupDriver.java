/*
 * Backs up an Engage IP Tube device by running `show config` through the configurable CLI backup
 * base class. The first output line is stripped from the result. Sensitive-data stripping is not
 * supported, so stripSensitiveData always throws UnsupportedSensitiveDataStrippingException.
 */
package net.dravevan.core.drivers.vendors.iptube;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class IptubeBackupDriver extends AbstractConfigurableCliBackupDriver {
    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return IptubeSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Requests removal of the first line of the command output before it is stored.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
