/*
 * Same shape as CheckpointSmbGatewayBackupDriver on the same Gaia backup base, but bound to
 * CheckpointSmbGatewaySpecification2 and its own logger.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointSmbGatewayBackupDriver2
 * <p>
 * Driver specification class for Checkpoint SMB family devices.
 */
public final class CheckpointSmbGatewayBackupDriver2
        extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSmbGatewayBackupDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Pairs the unchanged Gaia backup base with a specification from the
        // AbstractCheckpointGaiaSpecification2 hierarchy.
        return CheckpointSmbGatewaySpecification2.getInstance();
    }
}
