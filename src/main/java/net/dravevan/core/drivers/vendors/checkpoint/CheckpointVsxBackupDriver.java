/*
 * Backup driver that gives AbstractCheckpointVsxBackupDriver a class-specific logger and the
 * CheckpointVsxSpecification singleton. Unlike the other Checkpoint families, it does not use the
 * Gaia backup base.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CheckpointVsxBackupDriver
 * <p>
 * Driver specification class for Checkpoint VSX.
 */
public final class CheckpointVsxBackupDriver
        extends AbstractCheckpointVsxBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointVsxBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // Shared singleton: the same object on every call.
        return CheckpointVsxSpecification.getInstance();
    }
}
