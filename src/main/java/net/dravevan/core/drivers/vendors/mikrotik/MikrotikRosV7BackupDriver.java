/*
 * Supplies the RouterOS v7 details to the shared Mikrotik backup driver: its own logger, the
 * shared v7 device specification and the export commands.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CLI-based backup driver for Mikrotik devices (RouterOS v7)
 *
 *
 */

public final class MikrotikRosV7BackupDriver extends AbstractMikrotikRosBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(MikrotikRosV7BackupDriver.class);

    /**
     * Ordered from the compact export with show-sensitive, to the plain compact export, to the
     * full export. v7 adds the show-sensitive variant ahead of the two commands v6 uses.
     */
    private static final String[] BACKUP_COMMANDS = {
            "/export compact show-sensitive",
            "/export compact",
            "/export",
    };

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MikrotikRosV7Specification.getInstance();
    }

    @Override
    String[] getBackupCommands() {
        return BACKUP_COMMANDS;
    }

}
