/*
 * Backup driver with the same shape as CheckpointSecurityManagementServerBackupDriver, on the same
 * Gaia backup base, but bound to CheckpointSecurityManagementServerSpecification2 and its own
 * logger.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointSecurityManagementServerBackupDriver2
 * <p>
 * Driver specification class for Checkpoint Security Management Server.
 *
 * @see AbstractCheckpointGaiaBackupDriver
 */
public final class CheckpointSecurityManagementServerBackupDriver2
        extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointSecurityManagementServerBackupDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // The specification comes from the AbstractCheckpointGaiaSpecification2 hierarchy, while
        // the driver base class stays the same.
        return CheckpointSecurityManagementServerSpecification2.getInstance();
    }
}
