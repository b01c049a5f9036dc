/*
 * Discovery driver that gives AbstractCheckpointVsxDiscoveryDriver a class-specific logger, the
 * CheckpointVsxSpecification singleton and the device type it reports, and inherits the discovery
 * steps.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CheckpointVsxDiscoveryDriver
 *
 * <p>
 * Driver specification class for Checkpoint VSX
 *
 * @see AbstractCheckpointVsxDiscoveryDriver
 */
public final class CheckpointVsxDiscoveryDriver
        extends AbstractCheckpointVsxDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointVsxDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointVsxSpecification.getInstance();
    }

    /**
     * Equals the single type CheckpointVsxSpecification is built from, so keep the two in step
     * when either one changes.
     */
    @Override
    protected DeviceType deviceType() {
        return DeviceType.CHECKPOINT_VSX;
    }
}
