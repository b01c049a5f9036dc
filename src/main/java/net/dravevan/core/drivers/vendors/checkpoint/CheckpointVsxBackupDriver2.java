/*
 * Same shape as CheckpointVsxBackupDriver on the VSX backup base, but bound to
 * CheckpointVsxSpecification2 and its own logger.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointVsxBackupDriver2
 * <p>
 * Driver specification class for Checkpoint VSX.
 */
public final class CheckpointVsxBackupDriver2
        extends AbstractCheckpointVsxBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointVsxBackupDriver2.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // The driver base stays the same, and only the specification moves to the
        // AbstractCheckpointGaiaSpecification2 hierarchy.
        return CheckpointVsxSpecification2.getInstance();
    }
}
