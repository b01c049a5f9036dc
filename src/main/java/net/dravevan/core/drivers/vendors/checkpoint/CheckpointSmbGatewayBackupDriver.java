/*
 * Backup driver that gives AbstractCheckpointGaiaBackupDriver a class-specific logger and the
 * CheckpointSmbGatewaySpecification singleton, and inherits all backup steps.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointSmbGatewayBackupDriver
 * <p>
 * Driver specification class for Checkpoint SMB family devices.
 */
public final class CheckpointSmbGatewayBackupDriver
        extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSmbGatewayBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Every instance returns the same shared specification object instead of building its own.
        return CheckpointSmbGatewaySpecification.getInstance();
    }
}
