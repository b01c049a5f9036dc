/*
 * Backs up an Arris CER device through the inherited configurable CLI backup driver. It supplies
 * the shared ArrisCerSpecification, show running-config in enable mode, and a formatting rule that
 * drops the first line rather than stripping by pattern. Sensitive-data stripping is refused on
 * every call.
 */
package net.dravevan.core.drivers.vendors.arris;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArrisCerBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ArrisCerBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArrisCerSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    /**
     * No strip pattern is given here; stripFirstLine(true) is the only formatting setting.
     */
    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Throws unconditionally and never reads rawBackup; callers must expect
     * UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
