/*
 * Configures CLI backups of WiTek switches. show running-config is sent in enable mode, the first
 * line of the captured output is dropped, and sensitive-data stripping is declined.
 */
package net.dravevan.core.drivers.vendors.witek;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WiTekSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(WiTekSwitchBackupDriver.class);

    private static final String BACKUP_COMMAND = "show running-config";

    @Override
    protected Logger logger() {

        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {

        // Fetched per call. The specification is one shared instance built when
        // WiTekSwitchSpecification loads.
        return WiTekSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        // requiresEnable depends on the WiTek specification declaring enable-mode support together
        // with the generic enable command and prompt.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command(BACKUP_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Thrown unconditionally for any rawBackup, null included.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
