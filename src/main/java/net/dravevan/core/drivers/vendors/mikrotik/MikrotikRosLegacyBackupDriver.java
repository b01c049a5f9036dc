/*
 * Backup driver for legacy RouterOS devices. It tries "/export compact" first and falls back to
 * plain "/export" when the first fails or returns blank output, using the retrieval loop of the
 * RouterOS base driver.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class MikrotikRosLegacyBackupDriver extends AbstractMikrotikRosBackupDriver {

    private static final String[] BACKUP_COMMANDS = {"/export compact", "/export",};

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MikrotikRosLegacySpecification.getInstance();
    }

    @Override
    String[] getBackupCommands() {
        return BACKUP_COMMANDS;
    }
}
