/*
 * Concrete backup driver that gives AbstractCheckpointGaiaBackupDriver a class-specific logger and
 * the CheckpointSecurityManagementServerSpecification singleton, and inherits all other backup
 * behaviour from that base.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointSecurityManagementServerBackupDriver
 * <p>
 * Driver specification class for Checkpoint Security Management Server.
 *
 * @see AbstractCheckpointGaiaBackupDriver
 */
public final class CheckpointSecurityManagementServerBackupDriver
        extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityManagementServerBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Returns the same eagerly built singleton on every call, so every instance of this driver
        // shares one specification object.
        return CheckpointSecurityManagementServerSpecification.getInstance();
    }
}
